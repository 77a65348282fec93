/*
 * Fetches update information through UserApi and passes it to the view's updateUpdate on success,
 * or shows the error message as a toast on failure. The subscription is handed to the base
 * presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.splash;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    private Subscription subsUpdate;

    @Override
    public void updateVersion() {
        subsUpdate = UserApi.udateApp(1)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<UpdateVersion>() {
            @Override
            protected void error(String msg, Throwable e) {
                // On failure updateUpdate is never called, so the activity's requestVersionCode
                // stays 0 and the splash still routes when its fade ends.
                getView().showToast(msg);
            }

            @Override
            protected void success(UpdateVersion data) {
                getView().updateUpdate(data);
            }
        });
        addSubscription(subsUpdate);
    }
}
