/*
 * Makes the message screen's network calls through UserApi and sends the results to the attached
 * view. Each method builds an Rx call with subscription on the Android main thread, stores the
 * Subscription in its own field and registers it through addSubscription from BasePresenter. The
 * error path of each call goes to showErrorMessage with the message text. The success path calls
 * the View method that matches the request, so the activity never reads the server directly.
 */
package com.valrevio.kdtk.main.body.personal.message;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MessageListPresenter  extends BasePresenter<MessageListContract.View>
        implements MessageListContract.Presenter {

    /**
     * Each field holds only the latest subscription for its request, and a repeat call overwrites
     * the reference after the earlier one has already been handed to addSubscription.
     */
    private Subscription subsReadAll;
    private Subscription subscMessageList;
    private Subscription subscrQQ;
    private Subscription subsAppContent;
    @Override
    public void readAll() {
        subsReadAll = UserApi.readAll()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(String data) {
                        // The returned string is not used; success alone tells the view to reload.
                        getView().readAll();
                    }
                });
        addSubscription(subsReadAll);
    }




    @Override
    public void requestNewsList() {
        subscMessageList = UserApi.requestMeesage()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OfficialNotice>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(OfficialNotice data) {
                        // Passes the single notice on unchanged, and the view wraps it into a
                        // list.
                        getView().updateNewsList(data);
                    }
                });
        addSubscription(subscMessageList);
    }

    @Override
    public void requestQQ() {
        subscrQQ = UserApi.requeestQQ()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ConsultantModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(ConsultantModel data) {
                        getView().updateQQ(data);
                    }
                });
        addSubscription(subscrQQ);
    }

    @Override
    public void updateAppContent(int type) {
        // The type is forwarded as given, for example 14 from the activity's consult icon.
        subsAppContent = UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateAppContent(data);
                    }
                });
        addSubscription(subsAppContent);
    }


}
