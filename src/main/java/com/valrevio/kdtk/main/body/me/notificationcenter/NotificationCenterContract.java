/*
 * Declares the notification center's MVP pair: a View that can refresh its list and a Presenter
 * with an init step.
 */
package com.valrevio.kdtk.main.body.me.notificationcenter;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

interface NotificationCenterContract extends BaseContract {
    interface View extends BaseContract.View {
        void refresh();
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
    }
}
