/*
 * Shows a group's sign-in leaderboard. It reads a group id from the launch extras and asks the
 * presenter for the ranking. When the presenter calls back through updateSignData, the returned
 * member list is split in two: the first member fills the header views (avatar, name, today's
 * sign-in time and count), and each later member is copied into a fresh list handed to
 * SignRankListAdapter. Errors reach the user only as a toast through updateFail.
 */
package com.valrevio.kdtk.main.body.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.SignGroupMember;
import com.valrevio.kdtk.main.model.SignRankList;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SignRankListActivity extends AppMvpActivity<SignRankListContract.Presenter>
        implements SignRankListContract.View, View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvTitle;

    private ImageView it_iv_avatar;
    private TextView tv_name;
    private TextView tv_tips;
    private TextView tv_sign_time;
    private TextView tv_sign_times;

    private RecyclerView ac_all_course_rv; //签到列表
    private LinearLayout ll_visiable; //当前用户相关内容布局
    private RelativeLayout rl_none;
    /**
     * Stays 0 when the activity is started without extras, and in that case no request is sent.
     */
    private int groupId = 0;

    /**
     * Rebuilt as a new list on every updateSignData call, so the adapter never keeps rows from an
     * earlier response.
     */
    private List<SignGroupMember> signGroupMemberLists; //存储排名列表的数据-不包含当前用户

    private SignRankListAdapter signRankListAdapter;

    /**
     * Copies every extra of mBundle onto the intent; onCreate reads the int under key "groupId",
     * and a missing key makes getInt return 0.
     */
    public static void start(Context mContext, Bundle mBundle) {
        Intent mIntent = new Intent(mContext, SignRankListActivity.class);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sign_rank_list);
        initView();
        Bundle bundle = getIntent().getExtras();
        // Only with extras present is the ranking requested; otherwise the screen keeps its layout
        // defaults and an empty list.
        if (bundle != null) {
            groupId = bundle.getInt("groupId");
            getPresenter().requestSignRankList(groupId);
        }

        //初始化数据
        signRankListAdapter = new SignRankListAdapter();
        // Until the first response arrives, the adapter has no list and reports zero items.
        ac_all_course_rv.setAdapter(signRankListAdapter);
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        it_iv_avatar = (ImageView) findViewById(R.id.it_iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);
        tv_sign_times = (TextView) findViewById(R.id.tv_sign_times);
        ac_all_course_rv = (RecyclerView) findViewById(R.id.ac_all_course_rv);
        ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rl_none = (RelativeLayout) findViewById(R.id.rl_none);
        tvTitle.setText("签到排行榜");
        rlBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The back button is the only view registered with this listener.
            case R.id.rl_left_back:
                finish();
                break;
        }
    }

    @Override
    public void updateFail(String message) {
        showToast(message);
    }

    @Override
    public void updateSignData(SignRankList signRankList) {
        tv_tips.setText(signRankList.getTips()); //提示语
        List<SignGroupMember> groupMemberList = signRankList.getGroupMembers(); //排行榜列表

        //排行榜中用户超出一个才显示当前用户排名
        signGroupMemberLists = new ArrayList<>();
        // With 0 or 1 member there is nobody to rank against, so the empty-state layout is shown
        // and the header block hidden. A single member is still written into the hidden header
        // below.
        if (groupMemberList.size() == 0 || groupMemberList.size() == 1) {
            rl_none.setVisibility(android.view.View.VISIBLE);
            ll_visiable.setVisibility(android.view.View.GONE);
        } else {
            rl_none.setVisibility(android.view.View.GONE);
            ll_visiable.setVisibility(android.view.View.VISIBLE);
        }

        SignGroupMember signGroupMember = null;
        // This guard keeps get(0) from throwing on an empty response, which then falls into the
        // placeholder branch.
        if (groupMemberList.size() > 0) {
            signGroupMember = groupMemberList.get(0); //拿到当前用户中的数据
        }

        if (signGroupMember != null) {
            if (StringUtils.isEmpty(signGroupMember.getHeadImg())) {
                //头像为空的时候
                it_iv_avatar.setBackgroundResource(R.drawable.img_myhead_list);
            } else {
                // Glide loads asynchronously and shows the default avatar drawable if loading
                // fails.
                Glide.with(this).load(signGroupMember.getHeadImg()).error(R.drawable.img_myhead_list).into(it_iv_avatar);
            }

            if (StringUtils.isEmpty(signGroupMember.getNickName())) {
                //用户名为空的时候
                tv_name.setText("-");
            } else {
                tv_name.setText(signGroupMember.getNickName());
            }
            // Appending "" turns the numeric count into text for setText.
            tv_sign_times.setText(signGroupMember.getSigninCount() + "");
            if (!StringUtils.isEmpty(signGroupMember.getGmtTodaySignin())) {
                //获得时间戳转化成时间
                SimpleDateFormat s = new SimpleDateFormat("HH:mm");
                // The string must be decimal epoch milliseconds; SimpleDateFormat renders it in
                // the device's default time zone, so a value 8 hours 5 minutes after a UTC
                // midnight shows "08:05" on a UTC device.
                Long time = Long.parseLong(signGroupMember.getGmtTodaySignin());
                String hm = s.format(time);
                tv_sign_time.setText(hm);
            } else {
                tv_sign_time.setText("-");
            }
        } else {
            //用户相关信息至为空的时候的
            it_iv_avatar.setBackgroundResource(R.drawable.img_myhead_list);
            tv_name.setText("-");
            tv_sign_time.setText("-");
            tv_sign_times.setText("-");
        }

        //重新组装数据
        if (groupMemberList.size() > 1) {
            //从集合中第二个元素开始截取
            for (int i = 1; i < groupMemberList.size(); i++) {
                // Copies indices 1 to size-1, so a response of 5 members gives the adapter 4 rows
                // while the first stays in the header.
                signGroupMemberLists.add(groupMemberList.get(i));
            }
        }

        //改变列表数据
        signRankListAdapter.setSignGroupMemberList(signGroupMemberLists);
        // The whole list was replaced, so every row is rebound rather than individual items.
        signRankListAdapter.notifyDataSetChanged();

    }

    @Override
    public SignRankListContract.Presenter createPresenter() {
        return new SignRankListpresenter();
    }
}
