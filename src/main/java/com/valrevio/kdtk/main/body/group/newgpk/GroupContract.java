/*
 * The view switches between the group tabs when told to, and the presenter starts and stops
 * listening for the events that ask for a switch.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;

public interface GroupContract extends BaseContract {
    interface View extends BaseContract.View {
        void refresh();
        void turnView(TurnGroupEvent event);
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
        void listenEvent();
        void stopListenEvent();
    }
}
