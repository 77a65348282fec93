/*
 * Lists the current group's shared files page by page, filters them by a name typed into a search
 * box, and opens a tapped file in the PDF screen. The first load runs with an empty name. A search
 * from the keyboard action or the search button starts a refresh with the entered text and stores
 * it in searchStr, so later pages use the same filter. The presenter replies through updateFile or
 * updaterRequestFail. The list it hands back becomes the adapter's item list, so later pages are
 * announced as inserts. On create and on search, nothing is requested when no group is stored.
 */
package com.valrevio.kdtk.main.body.group.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.HistoryFile;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.util.List;

import rx.functions.Action0;

public class HistoryFileActivity extends AppMvpActivity<HistoryFileContract.Presenter> implements HistoryFileContract.View, View.OnClickListener {

    private RelativeLayout rlBack;
    private RelativeLayout rlSearch;
    private EditText etSearch;
    private RecyclerView fr_all_course_rv_coupon;
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    private GroupChat groupChat;
    private List<HistoryFile> historyFileListOne;
    private HistoryFileAdapter historyFileAdapter;
    /**
     * The name filter used by load-more. It stays "" until a non-empty search is submitted, so
     * pages fetched before any search are unfiltered.
     */
    private String searchStr="";

    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryFileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_file);
        initView();
        groupChat = GroupInfoPref.get(this);
        if (groupChat != null) {
            // The empty name here matches searchStr's starting value, so the first load and its
            // later pages use the same filter.
            getPresenter().requestFile(true, (int) groupChat.getId(),"");
        }
    }


    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        etSearch = (EditText) findViewById(R.id.et_search_question);
        fr_all_course_rv_coupon = (RecyclerView) findViewById(R.id.fr_all_course_rv_coupon);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        serachData();
        rlBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        historyFileAdapter = new HistoryFileAdapter();
        fr_all_course_rv_coupon.setAdapter(historyFileAdapter);

        // The callback reads groupChat and searchStr when it fires, not when it is registered, so
        // it picks up the most recent search.
        historyFileAdapter.enableLoadMore(fr_all_course_rv_coupon, new Action0() {
            @Override
            public void call() {
                getPresenter().requestFile(false, (int) groupChat.getId(),searchStr);
            }
        });
        historyFileAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Fetched at click time so that the position refers to the list currently shown.
                historyFileListOne =historyFileAdapter.getItems();
                HistoryFile historyFile = historyFileListOne.get(position);
                if(historyFile!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", -1);
                    bundle.putString("title", historyFile.getName());
                    bundle.putString("url", historyFile.getUrl());
                    PdfActivity.start(HistoryFileActivity.this, bundle);
                }
            }
        });
    }
    public void serachData() {
        // Any editor action runs this handler, not only the search key. It hides the keyboard
        // first, then either warns about empty input or refreshes with the typed text. Returning
        // true marks the action as handled.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Empty input only shows a toast and leaves searchStr and the list unchanged.
            if(StringUtils.isEmpty(etSearch.getText().toString())){
                showToast("请输入搜索内容");
            }else {
                searchStr= etSearch.getText().toString();
                if (groupChat != null) {
                    getPresenter().requestFile(true, (int) groupChat.getId(), etSearch.getText().toString());
                }
            }
            return true;
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // The same rule as the keyboard path. Here, though, searchStr is updated only when
                // a group exists.
                if(StringUtils.isEmpty(etSearch.getText().toString())){
                    showToast("请输入搜索内容");
                }else {
                    if (groupChat != null) {
                        searchStr= etSearch.getText().toString();
                        getPresenter().requestFile(true, (int) groupChat.getId(), etSearch.getText().toString());
                    }
                }
                break;

        }
    }

    @Override
    public HistoryFileContract.Presenter createPresenter() {
        return new HistoryFilePresenter();
    }

    @Override
    public void updateFile(boolean isClear, List<HistoryFile> memberList, int newItemNum) {
        if(isClear) {
            if(memberList.size()==0){
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
            }else {
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
            }
            historyFileAdapter.setItems(memberList);
            historyFileAdapter.notifyDataSetChanged();
        }else {
            historyFileAdapter.notifyItemRangeInserted(memberList.size() - newItemNum, newItemNum);
        }

        // Passes true only after a full page of 20 arrived.
        historyFileAdapter.loadMoreComplete(newItemNum >= 20);
    }

    @Override
    public void updaterRequestFail(boolean isClear, String msg) {
        // A failed refresh leaves the current list and the load-more state as they were; only the
        // message is shown.
        if (!isClear) {
            historyFileAdapter.loadMoreComplete(false);
        }
        showErrorMessage("加载列表失败:" + msg);

    }

}
