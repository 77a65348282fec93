/*
 * Screen listing official notices a page at a time. onCreate builds the list, then asks the
 * presenter for page 1. The adapter's load-more callback asks for the next page. The presenter
 * answers through updateMessageDetailList with its accumulated list, which this screen keeps both
 * in the adapter and in officialNoticeLists_. Tapping a row opens its action URL according to the
 * notice's action type.
 */
package com.valrevio.kdtk.main.body.personal.message;

import android.content.Context;
import android.content.Intent;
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
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.OfficialNoticeList;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

public class MessageDetailActivity extends AppMvpActivity<MessageDetailContract.Presenter>
                                    implements MessageDetailContract.View,View.OnClickListener {
    private ImageView topbar_iv_left;
    private TextView tvTitle;
    private TextView tvReadAll;
    private MessageDetailAdapter messageDetailAdapter;
    private RecyclerView recyclerView;
    private ImageView imgConsult;
    /**
     * The list last received from the presenter, used to map a clicked position to its notice.
     */
    private List<OfficialNoticeList> officialNoticeLists_;

    public static void start(Context context) {
        Intent starter = new Intent(context,MessageDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_news);
        View toolbar = findViewById(R.id.include_topbar_ll);
        // Applies the immersion status bar to the top bar with dark status-bar text.
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
        // initView must run before this request, because the response path uses
        // messageDetailAdapter.
        getPresenter().requestMessageDetial(true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    public void initView() {
        topbar_iv_left = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        tvReadAll = (TextView) findViewById(R.id.topbar_tv_right);
        tvTitle.setText("官方通知");
        recyclerView = (RecyclerView) this.findViewById(R.id.ac_download_list_rv);
        imgConsult = (ImageView) findViewById(R.id.img_qq);
        imgConsult.setVisibility(View.GONE);
        topbar_iv_left.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageDetailAdapter = new MessageDetailAdapter();
        // Reaching the end of the list requests the next page.
        messageDetailAdapter.enableLoadMore(recyclerView, () -> getPresenter().requestMessageDetial(false));
        messageDetailAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Action type 2 opens the URL in WebViewActivity with the notice title; type 3
                // hands the URL to TurnActivityUtils; any other type does nothing.
                OfficialNoticeList officialNoticeList_ = officialNoticeLists_.get(position);
            if(officialNoticeList_.getActionType() ==2){
                WebViewActivity.start(MessageDetailActivity.this,officialNoticeList_.getTitle(),officialNoticeList_.getActionUrl()+"","2");
            }else if(officialNoticeList_.getActionType() ==3){
                TurnActivityUtils.turnActivity(MessageDetailActivity.this,officialNoticeList_.getActionUrl()+"","2");
            }
            }
        });
        recyclerView.setAdapter(messageDetailAdapter);

    }

    @Override
    public MessageDetailContract.Presenter createPresenter() {
        return new MessageDetailPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the analytics agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void updateMessageDetailList(boolean isClear,List<OfficialNoticeList> noticeLists,int newItemNum) {
        officialNoticeLists_ = noticeLists;
        // On refresh the adapter is given the list and fully redrawn. On load-more the adapter
        // already holds the same list object the presenter appended to, so only the new range is
        // announced. E.g. with 20 new items in a list of 40, items 20 to 39 are inserted.
        if(isClear){
            messageDetailAdapter.setMessageLists(noticeLists);
            messageDetailAdapter.notifyDataSetChanged();
            messageDetailAdapter.refreshComplete();
        }else{
            messageDetailAdapter.notifyItemRangeInserted(noticeLists.size() - newItemNum, newItemNum);
        }
        // More pages are expected only when the page came back full at 20 items; e.g. 13 new items
        // ends loading with the closing message.
        messageDetailAdapter.loadMoreComplete(newItemNum >= 20, true,"已查看全部消息");
    }
}
