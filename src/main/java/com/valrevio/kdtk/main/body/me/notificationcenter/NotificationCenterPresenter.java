/*
 * Presenter for the notification center, tied to its View type through BasePresenter; init takes
 * no action.
 */
package com.valrevio.kdtk.main.body.me.notificationcenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

final class NotificationCenterPresenter extends BasePresenter<NotificationCenterContract.View>
        implements NotificationCenterContract.Presenter {
    @Override
    public void init() {

    }
}
