/*
 * Shows the members of the group saved in GroupInfoPref as a list that loads page by page.
 * onCreate reads the saved group, hooks the adapter's load-more callback up to a next-page
 * request, and then asks for the first page. The presenter answers through updateMember or
 * updaterRequestFail. On refresh the adapter is given the presenter's own accumulated list, so
 * later pages that the presenter appends to that same list only need an insert notification here.
 */
package com.valrevio.kdtk.main.body.group.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.util.List;

import rx.functions.Action0;

public class GroupMemberActivity extends AppMvpActivity<GroupMemberContract.Presenter> implements GroupMemberContract.View, View.OnClickListener {
    private RecyclerView fr_all_course_rv_custom;
    private GroupMemberAdapter groupMemberAdapter;
    private RelativeLayout rl_back;
    private GroupChat groupChat;

    public static void start(Context context) {
        Intent starter = new Intent(context, GroupMemberActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_group_member_list);
        // The saved group can be null, and then no request is ever made and the list stays empty.
        groupChat=GroupInfoPref.get(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        fr_all_course_rv_custom = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        rl_back.setOnClickListener(this);
        groupMemberAdapter = new GroupMemberAdapter();
        fr_all_course_rv_custom.setAdapter(groupMemberAdapter);
        // Passing false makes the presenter move on to the next page instead of starting over at
        // page 1.
        groupMemberAdapter.enableLoadMore(fr_all_course_rv_custom, new Action0() {
            @Override
            public void call() {
                if (groupChat!=null){
                    getPresenter().requestMember(false, (int)groupChat.getId());

                }
            }
        });
        if (groupChat!=null){
            // This is the first load, so isRefresh is true and the presenter resets to page 1 and
            // clears its list.
            getPresenter().requestMember(true, (int)groupChat.getId());
        }
    }

    @Override
    public GroupMemberContract.Presenter createPresenter() {
        return new GroupMemberPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
        }
    }
    @Override
    public void updateMember(boolean isRefresh, List<Member> memberList, int needCount) {
        if (isRefresh) {

            groupMemberAdapter.setItems(memberList);
            groupMemberAdapter.notifyDataSetChanged();
        } else {
            // The new rows are already in the list the adapter holds, so only their range is
            // announced; for example, with 40 members after a second page of 20, this inserts
            // positions 20 to 39.
            groupMemberAdapter.notifyItemRangeInserted(memberList.size() - needCount, needCount);
        }
        // Passes true only when the page was full at 20 or more, the page size the presenter asks
        // for, so a short page of 7 passes false.
        groupMemberAdapter.loadMoreComplete(needCount >= 20);
    }

    @Override
    public void updaterRequestFail(boolean isRefresh, String msg) {
        // Only a failed load-more has a loading state to close; a failed refresh just shows the
        // message.
        if (!isRefresh)groupMemberAdapter.loadMoreComplete(false);
        showErrorMessage(msg);
    }
}
