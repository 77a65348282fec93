/*
 * Runs the nickname update request for the view and translates its outcome into view calls. The
 * loading indicator is shown when the request is subscribed and hidden when it ends, whether it
 * succeeds or fails. A server error becomes a toast, and success becomes doSuccess. Each
 * subscription is handed to the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.update;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NextAndNickPresenter extends BasePresenter<NextAndNickContract.View> implements NextAndNickContract.Presneter {
    private Subscription updateNickSubs;

    @Override
    public void updateNick(String nickName) {
        // The subscription is kept and registered with the base presenter rather than left
        // untracked; doOnTerminate fires on both success and error, so the loading view is always
        // hidden once the request ends.
        updateNickSubs = UserApi.updateNick(nickName)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String errorMsg, Throwable e) {
                        // The attach check stops a late response from reaching a view that has
                        // already gone away.
                        if (isViewAttached()) {
                            getView().showToast(errorMsg);
                        }
                    }

                    @Override
                    protected void success(Object data) {
                        if (isViewAttached()) {
                            getView().doSuccess();
                        }
                    }

                });
        addSubscription(updateNickSubs);
    }
}
