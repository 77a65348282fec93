/*
 * Shows a vertical list of channels for one subject and parent id, both read from the launching
 * Intent, and lets a logged-in user either open a second-level list or ask the presenter for exam
 * info on a leaf channel. onCreate builds the views first, then reads the extras and asks the
 * presenter for the channel list with type 1. The presenter answers through updateChannelList,
 * which switches between the data and empty layouts and feeds the adapter. The item click listener
 * then reads that same stored list. In onResume the activity subscribes once to refresh events,
 * each of which re-requests the list with the same ids, and onDestroy cancels that subscription.
 */
package com.valrevio.kdtk.main.body.question.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.question.adapter.ChannelListAdapter;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.event.UpdateFirstChannelEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

public class ChannelListActivity extends AppMvpActivity<ChannelListContract.Presenter> implements ChannelListContract.View, View.OnClickListener {

    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private LinearLayout llData,llNone;
    private RecyclerView recyclerView;
    private ChannelListAdapter channelListAdapter;

    private String title;
    /**
     * Holds the last list delivered to updateChannelList. The click listener indexes into it by
     * adapter position, so it must stay the same list the adapter was given.
     */
    private List<ChildrenModel> childrenModelArrayLists;
    private int sujectId = 0;
    private int type = -1;
    private int isFile = -1;
    private int isZhiShiDian_ = -1;
    private int pid = 0;
    private int questionType = 0;
    private int channelId_ = 0;
    /**
     * Guards onResume so the event subscription is made only once per activity instance, even
     * though onResume runs every time the screen comes back.
     */
    private boolean listeningEvent = false;

    public ChannelListActivity(){}

    /**
     * Copies every extra in the bundle onto the Intent. onCreate reads the keys title,
     * isZhiShiDian, pid, sujectId and isFile, falling back to -1 or 0 when a key is absent.
     */
    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent(context,ChannelListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_compostion);
        View statebar = findViewById(R.id.title_backround);
        setImmersionBar(statebar).statusBarDarkFont(true, 0.2f).init();
        // initView must run before the extras are read, because tvTitle is set just below and
        // updateChannelList uses the adapter it creates.
        initView();
        Intent intent = getIntent();
        if (intent != null){
            title = intent.getStringExtra("title");
            isZhiShiDian_ = intent.getIntExtra("isZhiShiDian", -1);
            pid = intent.getIntExtra("pid",0);
            sujectId = intent.getIntExtra("sujectId",0);
            isFile  = intent.getIntExtra("isFile",-1);
            tvTitle.setText(title);
            // The third argument is passed through as the presenter's type parameter.
            // updateChannelEvent repeats this exact call with the same ids to refresh the list.
            getPresenter().requestChannelList(sujectId, pid, 1);
        }

    }


    @Override
    public void updateFail(String msg) {
        showToast(msg);
    }

    @Override
    public void updateChannelList(List<ChildrenModel> childrenModelList) {
        this.childrenModelArrayLists = childrenModelList;
        // An empty list shows the empty-state layout instead of the list. The adapter is still
        // handed the empty list, so no old rows stay on screen.
        if (childrenModelArrayLists.size() == 0){
            llData.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }else {
            llData.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }
        channelListAdapter.setCompositionLists(childrenModelArrayLists);
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llData = (LinearLayout) findViewById(R.id.ll_visiable);
        recyclerView = (RecyclerView) findViewById(R.id.ac_compostion_list_rv);
        llNone = (LinearLayout) findViewById(R.id.ll_none);
        rlLeftBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        channelListAdapter = new ChannelListAdapter();
        recyclerView.setAdapter(channelListAdapter);
        channelListAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Both branches need a logged-in user; otherwise only a toast is shown and nothing
                // else happens.
                if (!UserLoginComponent.isLoggedIn(ChannelListActivity.this)){
                    showToast("请登录后再试");
                    return;
                }
                // A channel with no children is treated as a leaf: its id is kept in channelId_
                // with questionType 8, and exam info is requested with classify type 8. A channel
                // with children opens the next level instead.
                if (childrenModelArrayLists.get(position).getChildCount() == 0){
                    questionType = 8;
                    channelId_ = childrenModelArrayLists.get(position).getId();
                    getPresenter().requestExamInfo(sujectId,8,childrenModelArrayLists.get(position).getId());

                }else {//去下一级
                    // Passes the tapped channel's id as pid, so the second-level screen loads that
                    // channel's children while keeping the same subject id. The keys match the
                    // ones its requestData reads.
                    Intent intent = new Intent(ChannelListActivity.this,ChannelSecondListActivity.class);
                    intent.putExtra("title",childrenModelArrayLists.get(position).getName());
                    intent.putExtra("sujectId",sujectId);
                    intent.putExtra("pid",childrenModelArrayLists.get(position).getId());
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            default:
        }
    }

    @Override
    public void updateExamInfo(List<ExamItem> paperModel) {
    }

    @Override
    public void updateChannelEvent(UpdateFirstChannelEvent updateChannelEvent) {
        getPresenter().requestChannelList(sujectId, pid, 1);
    }



    @Override
    public ChannelListContract.Presenter createPresenter() {
        return new ChannelListPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!listeningEvent) {
            listeningEvent = true;
            // Because the subscription starts here rather than in onCreate, it begins only once
            // the screen first becomes visible.
            getPresenter().listenEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bus subscription made in onResume.
        getPresenter().stopListenEvent();
    }
}
