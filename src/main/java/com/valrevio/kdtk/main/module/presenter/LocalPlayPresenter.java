/*
 * Uploads local playback progress for a chapter through CourseApi and tells the view once the
 * server call succeeds.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.module.contract.LocalPlayContract;
import com.valrevio.kdtk.main.network.CourseApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LocalPlayPresenter extends BasePresenter<LocalPlayContract.View> implements LocalPlayContract.Presenter {

    private Subscription subscriptionSendLocalProgress;

    @Override
    public void sendLookProgress(int chapterId, int watchPoint, int watchInterval) {
        // Each call starts a new upload with the chapter id, watch point and interval as given. On
        // success sendProgressLook is called; on failure the message is shown as a toast. The
        // field keeps only the latest subscription, while every one is registered through
        // addSubscription.
        subscriptionSendLocalProgress = CourseApi.uploadProgress(chapterId, watchPoint, watchInterval)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().sendProgressLook();
                    }
                });
        addSubscription(subscriptionSendLocalProgress);
    }
}
