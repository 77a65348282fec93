/*
 * Calls QuestionsApi for colleges, majors or a hot list and hands each result to the matching
 * SetQuestionSearchContract.View update method, or shows the error message as a toast. The college
 * and major requests wrap the call with the view's loading indicator; the hot request does not.
 * Every subscription is kept in a field and passed to addSubscription from BasePresenter.
 */
package com.valrevio.kdtk.main.body.question.set.search;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class SetQuestionSearchPresenter extends BasePresenter<SetQuestionSearchContract.View> implements SetQuestionSearchContract.Presenter {

    /**
     * Each field holds only the most recent subscription of its request, replaced on every call.
     */
    private Subscription collegeSubs;
    private Subscription majorSubs;
    private Subscription subHot;

    @Override
    public void requestApllyCollege(String name) {
        // The first argument to applyCollege is an empty string, so only the name narrows the
        // search. subscribeOn puts the subscription, and with it the doOnSubscribe hook that shows
        // the loading view, on the Android main thread.
        collegeSubs = QuestionsApi
                .applyCollege("",name)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyCollege>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyCollege> data) {
                        getView().updateApplyCollege(data);
                    }
                });
        addSubscription(collegeSubs);
    }

    @Override
    public void requestApplyMajor(String college,String name) {
        majorSubs = QuestionsApi
                .applyMajor(college,name)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyMajor>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyMajor> data) {
                        getView().updateApplyMajor(data);
                    }
                });
        addSubscription(majorSubs);
    }

    @Override
    public void requestHotMajor() {
        // There are no loading hooks here, so this request runs without a loading view, and its
        // List<ApplyCollege> result goes to updateHotMajor.
        subHot = QuestionsApi.hotCollege()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyCollege>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyCollege> data) {
                        getView().updateHotMajor(data);
                    }
                });
        addSubscription(subHot);
    }
}
