/*
 * Fetches one piece of app content by its type and passes it to the settings view, or passes the
 * error message to showErrorMessage; no loading view is shown.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.module.contract.SettingContract;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    private Subscription subsAppContent;

    @Override
    public void updateAppContent(int type) {
        // type is forwarded to UserApi.getAppContent unchanged. Each call reassigns subsAppContent
        // without unsubscribing the previous request, so overlapping calls can each reach the
        // view.
        subsAppContent=UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>(){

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
