/*
 * Asks UserApi for the latest app release, passing a fixed argument of 1. The view's loading
 * indicator shows from subscription until the call ends in success or error. A result goes to the
 * view's updateVersion, which decides whether to offer the download, and an error message is shown
 * as a toast. The subscription is stored and passed to addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.about;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AboutUsPresenter extends BasePresenter<AboutUsContract.View> implements AboutUsContract.Presenter {

    private Subscription subsUpdate;

    @Override
    public void checkUpdate() {
        subsUpdate = UserApi
                .udateApp(1)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpdateVersion>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(UpdateVersion data) {
                        getView().updateVersion(data);
                    }
                });
        addSubscription(subsUpdate);
    }


}
