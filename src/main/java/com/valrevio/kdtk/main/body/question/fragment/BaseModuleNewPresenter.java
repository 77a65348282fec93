/*
 * Runs two QuestionsApi requests for a ModuleNewContract view and hands the results back to that
 * view. Each request is subscribed on the Android main thread, and errors are shown as a toast
 * with the ApiSubscriber's message. Each Subscription is passed to BasePresenter's
 * addSubscription.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.TrialAuthInfo;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BaseModuleNewPresenter<V extends ModuleNewContract.View> extends BasePresenter <V> implements ModuleNewContract.Presenter {

    private Subscription subTryLook, subsAppContent;
    @Override
    public void tryTrail(int epId) {

        // Only the trial request shows a loading view: doOnSubscribe shows it when the
        // subscription starts, and doOnTerminate hides it on completion or error. doOnSubscribe
        // sits before subscribeOn, so showLoadingView runs on the main thread.
        subTryLook = QuestionsApi.tryTrial(epId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TrialAuthInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(TrialAuthInfo data) {
                        getView().tryTrailSucc(data);
                    }
                });
        addSubscription(subTryLook);
    }

    @Override
    public void requestAppContent(int zhuantiId) {
        // Unlike tryTrail, this request shows no loading view; a successful result goes to
        // updateAppContent.
        subsAppContent = QuestionsApi.getAppContent(zhuantiId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateAppContent(data);
                    }
                });
        addSubscription(subsAppContent);
    }
}
