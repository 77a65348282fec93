/*
 * Pairs the group screen's presenter with its view: the presenter fetches banners, group pages and
 * joins, and starts or stops event listening, while the view receives each result or failure.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.ConcentrateGorupEvent;

import java.util.List;

public class ConcentrateGroupFragmentContract implements BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void requestTopBinner();

        /**
         * A true clear value asks for the first page again, while false asks for the next page.
         */
        void requestConcentrateGroup(boolean clear, String type);

        void jionGroup(long id);

        void listenEvent();

        void stopListetenEvent();
    }

    interface View extends BaseContract.View {
        void updateSliderAds(List<Advertisement> ads);


        void updateGroupLists(boolean clear, List<GroupChat> groupChatList, int newDataNum);

        void updaterRequestFail(boolean clear, String msg);

        void updateJionGroup(String msg);

        void updateEvent(ConcentrateGorupEvent concentrateGorupEvent);
    }
}
