/*
 * Declares both sides of the group search. The view receives result pages, failures and join
 * confirmation, and the presenter takes search and join requests. isClear and isRefresh set to
 * true mean a fresh first-page search.
 */
package com.valrevio.kdtk.main.body.group;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.GroupChat;

import java.util.List;

/**
 * 描述：搜索学习小组合同类
 */
public class SearchGroupContract implements BaseContract {
    interface View extends BaseContract.View {

        void uodateGroupData(boolean isClear, List<GroupChat> groupChatList, int newItemNum);
        void updateFail(boolean isClear,String msg);
        void updateJionGroup(String msg);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestSearchGroup(boolean isRefresh,String str);
        void jionGroup(long groupId);
    }
}
