/*
 * Sends a feedback, request or correction submission through UserApi.feedBack and turns the result
 * into view calls. The loading view is shown when the request is subscribed and hidden when it
 * ends. Failures show the error text as a toast, and success passes the response string to
 * showSuccesMsg. The subscription is registered with the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.yjfk;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OpinionBackPresenter extends BasePresenter<OpinionBackContract.View> implements OpinionBackContract.Presneter {
    private Subscription feedBackSub;

    @Override public void feedBack(int type, String content, String phoneNum, Integer sunjectId, Integer referenceId, Integer subtitleStatus) {
        // All six arguments go to UserApi.feedBack unchanged, nulls included, so choosing which
        // ids to send happens entirely in the activity.
        feedBackSub = UserApi.feedBack(type, content, phoneNum, sunjectId, referenceId, subtitleStatus)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String s, Throwable e) {
                        // The error text supplied by ApiSubscriber is shown as is, and only while
                        // a view is still attached.
                        if (isViewAttached()) {
                            getView().showToast(s);
                        }
                    }

                    @Override
                    protected void success(String s) {
                        // The response string is passed on to the view, and only while the view is
                        // still attached.
                        if (isViewAttached()) {
                            getView().showSuccesMsg(s);
                        }
                    }
                });
        addSubscription(feedBackSub);
    }
}
