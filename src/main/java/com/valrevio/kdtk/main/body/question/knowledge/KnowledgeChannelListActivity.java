/*
 * Shows the third-level directory for one subject and parent id, then sends taps on to the next
 * screen. onCreate reads title, sujectId and pid from the Intent and asks the presenter for the
 * list. The presenter answers through updateChannelList, which stores the list, switches between
 * the data view and the empty view, and hands the list to the adapter. The click handler reads the
 * same stored list by position, so row positions match list indexes. Taps need a logged-in user
 * and go to one of two activities depending on the entry's child count.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valrevio.kdtk.main.body.question.channel.ChannelListContract;
import com.valrevio.kdtk.main.body.question.channel.ChannelListPresenter;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.event.UpdateFirstChannelEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

/**
 * 第三级目录界面activity
 */
public class KnowledgeChannelListActivity extends AppMvpActivity<ChannelListContract.Presenter> implements ChannelListContract.View, View.OnClickListener {


    /**
     * These keys match the literal strings read in onCreate, so both start methods must use them
     * for the values to be picked up.
     */
    public static final String TITLE = "title";
    public static final String SUJECT_ID = "sujectId";
    public static final String PID = "pid";
    private RelativeLayout rlLeftBack;//返回键
    private TextView tvTitle;// 标题文字
    private LinearLayout llData;//显示的数据

    private RecyclerView recyclerView;
    private ChannelListKnowledgeAdapter channelListAdapter;
    private LinearLayout llNone;

    private List<ChildrenModel> childrenModelArrayLists;//第三级目录list

    private int sujectId = 0;
    private String title;    //标题
    private int type = -1;
    private int isFile = -1;
    private int isZhiShiDian_ = -1;

    private int pid = 0;//第三级目录id


    // 启动当前Activity的静态方法
    public static void start(Context context, String title, int sujectId, int pid) {
        Intent intent = new Intent(context, KnowledgeChannelListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SUJECT_ID, sujectId);
        intent.putExtra(PID, pid);
        context.startActivity(intent);
    }

    // 以 Bundle 传入参数启动当前Activity
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KnowledgeChannelListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_compostion);


        final View tv = findViewById(R.id.title_backround);
        setImmersionBar(tv).statusBarDarkFont(true, 0.2f).init();// 状态栏颜色自适应

        // This has to run before the extras are read, because tvTitle is filled right after and
        // would still be null otherwise.
        initView();

        // 获取传入数据
        Intent intent = getIntent();
        if (intent != null) {
            // 传入文件夹名字等
            title = intent.getStringExtra("title");
            pid = intent.getIntExtra("pid", 0);
            sujectId = intent.getIntExtra("sujectId", 0);
            tvTitle.setText(title);//文字

            // The third argument is fixed at 2. The result comes back asynchronously through
            // updateChannelList on success or updateFail on failure.
            getPresenter().requestChannelList(sujectId, pid, 2);
        }
    }


    // 界面控件初始化
    public void initView() {

        rlLeftBack = findViewById(R.id.rl_left_back);
        tvTitle = findViewById(R.id.tv_title);//标题


        llData = findViewById(R.id.ll_visiable);

        recyclerView = findViewById(R.id.ac_compostion_list_rv);

        llNone = findViewById(R.id.ll_none);
        // 注册点击事件
        rlLeftBack.setOnClickListener(this);

        //初始化recycleview的相关
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        channelListAdapter = new ChannelListKnowledgeAdapter();
        recyclerView.setAdapter(channelListAdapter);

        // The listener is set before any data arrives, and the adapter list starts empty, so it is
        // in place before any row holder is created.
        channelListAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {


                // The login check comes first: a logged-out user only sees a toast and no screen
                // opens.
                if (!UserLoginComponent.isLoggedIn(KnowledgeChannelListActivity.this)) {
                    showToast("请登录后再试");
                    return;
                }

                // Entries with children open KnowledgePointActivity and also pass sujectId.
                // Entries with a child count of 0 open KnowledgePointSingleListActivity with only
                // the title and channelId.
                if (childrenModelArrayLists.get(position).getChildCount() != 0) {

                    // 知识点-根据知识题-去当前的取题Activity
                    Intent intent = new Intent(KnowledgeChannelListActivity.this, KnowledgePointActivity.class);
                    intent.putExtra("title", childrenModelArrayLists.get(position).getName());
                    intent.putExtra("sujectId", sujectId);
                    intent.putExtra("channelId", childrenModelArrayLists.get(position).getId());
                    startActivity(intent);


                } else {

                    // 知识点-根据知识题-去当前的取题Activity
                    Intent intent = new Intent(KnowledgeChannelListActivity.this, KnowledgePointSingleListActivity.class);
                    intent.putExtra("title", childrenModelArrayLists.get(position).getName());
                    intent.putExtra("channelId", childrenModelArrayLists.get(position).getId());
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the view id is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.rl_left_back:
                finish();
                break;

        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public ChannelListContract.Presenter createPresenter() {
        return new ChannelListPresenter();

    }

    @Override
    public void updateFail(String message) {
        // A failure only shows the message. The visibility of the list and empty views stays as it
        // was.
        showToast(message);
    }

    @Override
    public void updateExamInfo(List<ExamItem> examItems) {

    }

    // 更新频道列表信息
    @Override
    public void updateChannelList(List<ChildrenModel> list) {
        // The reference is kept for the click handler, which indexes it by row position.
        this.childrenModelArrayLists = list;
        // An empty result hides the data view and shows the empty placeholder. One or more entries
        // does the reverse.
        if (childrenModelArrayLists.size() == 0) {
            llData.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
        }
        channelListAdapter.setCompositionLists(childrenModelArrayLists);
        // This call is required because setCompositionLists only replaces the adapter's list
        // reference and triggers no redraw itself.
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateChannelEvent(UpdateFirstChannelEvent updateFirstChannelEvent) {

    }
}
