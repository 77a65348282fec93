/*
 * Pairs the more-service screen with its presenter. The Presenter issues the quit, member and
 * cookie requests, and the View receives each success through quitGroup, updateShow and
 * updateWriteTreasure.
 */
package com.valrevio.kdtk.main.body.group;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.model.WritingTreasure;

import java.util.List;

public class MoreServiceContract implements BaseContract {
    interface View extends BaseContract.View {

    void quitGroup(String msg);

    void updateShow(List<Member> groupMemberLists);

    void updateWriteTreasure(WritingTreasure writingTreasure);
    }

    interface Presenter extends BaseContract.Presenter {

    void requestQuitGroup(int group_id);

    void requestGroupMember(int group_id);

    void requestCookies();
    }
}
