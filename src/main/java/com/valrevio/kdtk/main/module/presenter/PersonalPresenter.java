/*
 * Serves the personal page with four independent requests: an app version check, a consultant
 * contact looked up by subject id, the official notice used for the message count, and app content
 * by type. Each result goes to its own view method. Only the version check shows and hides the
 * loading view, and only it checks that the view is attached before calling it.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.module.contract.PersonalContract;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PersonalPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Presenter {

    private Subscription updateSub;
    private Subscription subscriptionQQ;
    private Subscription subscMessageListPer;
    private Subscription subsAppContent;

    @Override
    public void requestVersion() {
        // Version failures are shown as a toast, and success hands the UpdateVersion to
        // versionUpdate for the view to act on.
        updateSub = UserApi.updateVersion().doOnSubscribe(() -> {
            getView().showLoadingView();
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<UpdateVersion>() {
            @Override
            protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                    getView().showToast(msg);
                }
            }

            @Override
            protected void success(UpdateVersion updateVersion) {
                if (isViewAttached()) {
                    getView().versionUpdate(updateVersion);
                }
            }
        });
        addSubscription(updateSub);
    }

    @Override
    public void requestQQ(int subjectId) {
        // The subject id selects which consultant is returned; the ConsultantModel goes to
        // updateQQ as is.
        subscriptionQQ = GroupApi.getConsultant(subjectId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ConsultantModel>() {

            @Override
            protected void error(String msg, Throwable e) {
                getView().showToast(msg);
            }

            @Override
            protected void success(ConsultantModel data) {
                getView().updateQQ(data);
            }
        });
        addSubscription(subscriptionQQ);
    }

    @Override
    public void requestMessage() {
        // The whole OfficialNotice is passed to updateMessageNum, so the view picks out the count.
        subscMessageListPer = UserApi.requestMeesage().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OfficialNotice>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(OfficialNotice data) {
                        getView().updateMessageNum(data);
                    }
                });
        this.addSubscription(subscMessageListPer);
    }

    @Override
    public void updateAppContent(int type) {
        // The type selects which app content is fetched; failures go to showErrorMessage rather
        // than a toast, like the message request.
        subsAppContent = UserApi.getAppContent(type).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AppContent>() {
            @Override
            protected void error(String msg, Throwable e) {
                getView().showErrorMessage(msg);
            }

            @Override
            protected void success(AppContent data) {
                getView().updateAppContent(data);
            }
        });
        this.addSubscription(subsAppContent);
    }
}
