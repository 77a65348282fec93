/*
 * Runs the "my messages" screen, with a top bar holding back and read-all actions, a vertical list
 * of notices and a consult icon. Each onResume asks the presenter for the notice list, and the
 * result comes back through updateNewsList into the adapter. A read-all tap posts a
 * ReadMessageEvent and asks the presenter to mark everything read. Once the server confirms, the
 * presenter calls readAll here, which reloads the list. The consult icon fetches app content that
 * opens in a web view, and updateQQ opens a chat URI when the chat client package is installed.
 */
package com.valrevio.kdtk.main.body.personal.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.busevent.ReadMessageEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends AppMvpActivity<MessageListContract.Presenter> implements MessageListContract.View, View.OnClickListener {


    private TextView tvTitle;
    private TextView tvReadAll;
    private ImageView imgConsult;
    private ImageView topbar_iv_left;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;

    /**
     * Starts the screen with no extras, because every piece of data is fetched later in onResume.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_news);
        // The immersion bar is applied to the included top bar so the status bar sits over it,
        // with dark status-bar text.
        View viewById = findViewById(R.id.include_topbar_ll);
        setImmersionBar(viewById).statusBarDarkFont(true, 0.2f).init();

        initView();


    }

    /**
     * Turns on the immersion bar that onCreate configures.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        // The right-hand slot of the shared top bar becomes the read-all action, so it gets its
        // own label, colour and visibility.
        tvReadAll = (TextView) findViewById(R.id.topbar_tv_right);


        tvTitle.setText("我的消息");
        tvReadAll.setText("一键已读");
        tvReadAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvReadAll.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.ac_download_list_rv);
        imgConsult = findViewById(R.id.img_qq);


        topbar_iv_left.setOnClickListener(this);
        tvReadAll.setOnClickListener(this);
        imgConsult.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter();

        // An item tap ignores position, so each row does the same thing: it marks all read the
        // same way as the top-bar action, then opens the detail screen.
        messageAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Tells EventBus subscribers elsewhere in the app that messages were read, before
                // the server call has finished.
                EventBus.getDefault().post(new ReadMessageEvent(1));
                getPresenter().readAll();
                MessageDetailActivity.start(MessageListActivity.this);
            }
        });
        recyclerView.setAdapter(messageAdapter);

    }

    /**
     * Dispatches by view id after handing the click to VdsAgent, and ignores ids it does not list.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.img_qq:
                // Requests app content of type 14, and the answer arrives in updateAppContent
                // below.
                getPresenter().updateAppContent(14);
                break;
            case R.id.topbar_tv_right:
                // Only the event and the request happen here; the list reloads later, in readAll,
                // once the server call succeeds.
                EventBus.getDefault().post(new ReadMessageEvent(1));
                getPresenter().readAll();
                break;
            default:

                break;
        }
    }

    /**
     * Reloads on every return to the foreground, for example when coming back from
     * MessageDetailActivity, so the list shows the read state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().requestNewsList();
    }

    @Override
    public MessageListContract.Presenter createPresenter() {
        return new MessageListPresenter();
    }

    /**
     * Presenter callback after a successful read-all that fetches the list again rather than
     * editing the rows locally.
     */
    @Override
    public void readAll() {
        getPresenter().requestNewsList();
    }

    /**
     * The server returns a single OfficialNotice, so it is wrapped in a new one-element list that
     * replaces the adapter's data before the full refresh.
     */
    @Override
    public void updateNewsList(OfficialNotice officialNoticeLists) {
        List<OfficialNotice> officialNotices_ = new ArrayList<>();
        officialNotices_.add(officialNoticeLists);
        messageAdapter.setMessageLists(officialNotices_);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateQQ(ConsultantModel consultantModel) {
        // If the chat client package is missing, the user gets a toast and no intent is fired.
        if(checkApkExist(MessageListActivity.this,"com.tencent.mobileqq")) {
            // Falls back to a default consultant account when none is assigned
            if(StringUtils.isEmpty(consultantModel.getQqId())) {
                // With no consultant id, it falls back to the fixed uin in this URI; otherwise the
                // consultant's id is spliced into the same URI template.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1")));
            }else {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+consultantModel.getQqId()+"&version=1")));
            }

        }else {
            showToast("你还没有安装QQ客户端");
        }
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        // A null result is ignored; otherwise the content is opened in WebViewActivity under a
        // customer-service title, with mode argument "2".
        if(appContent!=null){
            WebViewActivity.start(MessageListActivity.this,"联系客服",""+appContent.getContent(),"2");

        }
    }
}
