/*
 * Shows a group's knowledge articles as a paged vertical list and opens a tapped article in a web
 * view. On create it reads the current group from GroupInfoPref, wires the adapter and its
 * load-more callback, then asks the presenter for the first page. The presenter answers through
 * updateArticle or updaterRequestFail. The list the presenter hands back becomes the adapter's own
 * item list, so later pages the presenter appends are already in the adapter and only need an
 * insert notification. Without a stored group, no request is sent, load-more is never enabled, and
 * the screen stays as the layout left it.
 */
package com.valrevio.kdtk.main.body.group.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.Article;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.KnowledgeArticle;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.util.List;

public class KnowledgeArticleActivity extends AppMvpActivity<KnowledgeArticleContract.Presenter> implements KnowledgeArticleContract.View, View.OnClickListener {

    private RelativeLayout rlBack;
    private LinearLayout ll_visiable, ll_none;
    private RecyclerView fr_all_course_rv_custom;
    private KnowledgeArticleAdapter knowledgeArticleAdapter;
    /**
     * Re-read from the adapter on each click, so the clicked position indexes the list currently
     * displayed.
     */
    private List<KnowledgeArticle> knowledgeArticles_;
    private GroupChat groupChat;

    public static void start(Context context) {
        Intent starter = new Intent(context, KnowledgeArticleActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_kowledge_article);
        initView();
        groupChat = GroupInfoPref.get(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fr_all_course_rv_custom.setLayoutManager(linearLayoutManager);
        knowledgeArticleAdapter = new KnowledgeArticleAdapter();
        fr_all_course_rv_custom.setAdapter(knowledgeArticleAdapter);
        // Load-more is enabled only when a group exists, because its callback needs the group id.
        // Each trigger asks the presenter for the next page, with isRefresh false.
        if (groupChat!=null) {
            knowledgeArticleAdapter.enableLoadMore(fr_all_course_rv_custom, () -> getPresenter().requestArticle(false, (int) groupChat.getId()));
        }
        knowledgeArticleAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                knowledgeArticles_ = knowledgeArticleAdapter.getItems();
                KnowledgeArticle knowledgeArticle = knowledgeArticles_.get(position);
                if (knowledgeArticle != null) {
                    Article article = knowledgeArticle.getArticle();
                    // Items without an article are ignored on click; the adapter shows them
                    // blank.
                    if (article != null) {
                        WebViewActivity.start(KnowledgeArticleActivity.this, article.getTitle(), article.getUrl(), "2");
                    }
                }
            }
        });
        // The first load is a refresh, which makes the presenter start again at page 1.
        if (groupChat!=null) {
            getPresenter().requestArticle(true, (int) groupChat.getId());
        }
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
        fr_all_course_rv_custom = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        rlBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public KnowledgeArticleContract.Presenter createPresenter() {
        return new KnowledgeArticlePresenter();
    }

    @Override
    public void updateArticle(boolean isClear, List<KnowledgeArticle> memberList, int newItemNum) {
        if (isClear) {
            if (memberList.size() > 0) {
                ll_visiable.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.GONE);
            } else {
                ll_visiable.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);

            }
            knowledgeArticleAdapter.setItems(memberList);
            knowledgeArticleAdapter.notifyDataSetChanged();
        } else {
            knowledgeArticleAdapter.notifyItemRangeInserted(memberList.size() - newItemNum, newItemNum);
        }

        // True is passed only when a full page of 20 came back; a shorter page, such as 15, passes
        // false.
        knowledgeArticleAdapter.loadMoreComplete(newItemNum >= 20);
    }

    @Override
    public void updaterRequestFail(boolean isClear, String msg) {
        // After a failed refresh the adapter's load-more state is not touched; only a failed page
        // fetch reports completion with false. The error message is shown in both cases.
        if (!isClear) {
            knowledgeArticleAdapter.loadMoreComplete(false);
        }
        showErrorMessage("加载列表失败:" + msg);
    }
}
