/*
 * MVP contract for the RxBus test screen: the presenter posts plain and sticky message events, and
 * the view logs each kind separately.
 */
package com.valrevio.kdtk.test.test3_rxbus;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

interface TestRxBusContract extends BaseContract {

    interface View extends BaseContract.View {
        void showNewEventLog(String msg);
        void showNewStickyEventLog(String msg);
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
        void sendEvent(String msg);
        void sendStickyEvent(String msg);
    }

}
