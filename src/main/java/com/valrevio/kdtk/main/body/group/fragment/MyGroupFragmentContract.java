package com.valrevio.kdtk.main.body.group.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;

import java.util.List;

/**
 * 描述：我的班组合同类
 */
public class MyGroupFragmentContract implements BaseContract {

    interface Presenter extends BaseContract.Presenter {

        /**
         * Loads the groups the user has joined; signed out, the view is asked to show the login
         * prompt instead.
         */
        void requestMyGroupList();

        void groupClicked(int position);

        void listenEvent();

        void stopListenEvent();
    }

    interface View extends BaseContract.View {

        /**
         * groupChatList is the presenter's own list, replaced in place on every load.
         */
        void updateMyGroupList(List<GroupChat> groupChatList);

        void updateMyGroupListFail(String msg);

        void showLoginNeeded();

        /**
         * The group is already stored in GroupInfoPref for the chat screens.
         */
        void gotoConversation(GroupChat groupChat);

        void updateEvent(MyGroupEvent myGroupEvent);
    }
}
