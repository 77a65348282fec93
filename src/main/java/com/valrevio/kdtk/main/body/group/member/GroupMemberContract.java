/*
 * Links the member screen's view and presenter: isRefresh picks the first page or the next one,
 * and the answer is either the whole list plus the count of new rows, or an error message.
 */
package com.valrevio.kdtk.main.body.group.member;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Member;

import java.util.List;

public class GroupMemberContract implements BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void requestMember(boolean isRefresh, int groupId);

    }

    interface View extends BaseContract.View {
        void updateMember(boolean isRefresh, List<Member> memberList, int needCount);
        void updaterRequestFail(boolean isRefresh, String msg);
    }
}
