/*
 * Screen where the user types a course search term, or picks one from history or the hot-keyword
 * tags, and then opens the results screen. User actions go to the presenter's selectKeyword, and
 * the presenter calls back updateKeyword and gotoSearchResult. Each onStart and onNewIntent calls
 * refresh, which asks the presenter for stored history and for network hot keywords. History is
 * held in keywordLists and written back to SearchCourseHistoryPref each time a search runs.
 */
package com.valrevio.kdtk.main.body.course.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.CollectionUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.module.view.activity.SearchResultActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.SearchCourseHistoryPref;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import rx.functions.Func1;

/**
 * 搜索课程Activity
 */
@Deprecated
public final class CourseSearchActivity extends AppMvpActivity<CourseSearchContract.Presenter> implements CourseSearchContract.View {
    /**
     * The history now shown. It is set by historyKeywordsReceived and edited in place by
     * gotoSearchResult, so it must be delivered (refresh in onStart) before any search runs.
     */
    private List<Keyword> keywordLists;
    private HotKeywordAdapter hotAdapter;
    private HistoryKeywordAdapter historyAdapter;
    private EditText etKeyword;
    private View vClearHistory;
    private View rootView;

    public static void start(Activity context) {
        start(context, false);
    }

    /**
     * When noAnimation is true, calling overridePendingTransition(0, 0) right after startActivity
     * suppresses the opening transition.
     */
    public static void start(Activity context, boolean noAnimation) {
        Intent starter = new Intent(context, CourseSearchActivity.class);
        context.startActivity(starter);
        if (noAnimation) {
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_course_search);
        rootView = findViewById(R.id.ac_course_search);
        View vBack = findViewById(R.id.topbar_iv_left);
        vBack.setOnClickListener(v -> onBackPressed());
        View vCancel = findViewById(R.id.topbar_tv_right);
        // The right top-bar view runs the same search as the keyboard's search action.
        vCancel.setOnClickListener(v -> search());
        vClearHistory = findViewById(R.id.ac_course_search_tv_clear_history);
        vClearHistory.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Both steps are needed: the presenter empties the shown list, and the preference
                // clear stops refresh from reloading the old history.
                getPresenter().clearHistory();
                SearchCourseHistoryPref.clear(CourseSearchActivity.this);
            }
        });

        etKeyword = (EditText) findViewById(R.id.topbar_et_search);
        // Only IME_ACTION_SEARCH is consumed; other editor actions return false so their default
        // handling continues.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                handled = true;
            }
            return handled;
        });


        // 搜索历史
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.ac_course_search_rv_history);
        rvHistory.setNestedScrollingEnabled(false);
        historyAdapter = new HistoryKeywordAdapter();
        // A history click searches by that entry's name, looked up by position in the adapter's
        // current items.
        historyAdapter.setItemClickListener((v, position) -> getPresenter().selectKeyword(historyAdapter.getItems().get(position).getName()));
        rvHistory.setAdapter(historyAdapter);

        // 大家都在搜
        FlowLayout flHot = (FlowLayout) findViewById(R.id.ac_course_search_fl_hot_keywords);
        hotAdapter = new HotKeywordAdapter(flHot);
        hotAdapter.setOnItemClickAction(new HotKeywordAdapter.OnItemClickedHandler() {
            @Override
            public void onClick(int position) {
                getPresenter().selectKeyword(hotAdapter.getItem(position));
            }
        });
    }

    /**
     * Passes the raw text, even when empty; the presenter decides whether to navigate.
     */
    private void search() {
        getPresenter().selectKeyword(etKeyword.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Instrumented
    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        refresh();
    }

    //  ------------------------ MVP ------------------------  //

    @Override
    public CourseSearchContract.Presenter createPresenter() {
        return new CourseSearchPresenter();
    }

    @Override
    public void refresh() {
        getPresenter().requestHistoryKeywords();
        getPresenter().requestHotKeywords();
    }

    @Override
    public void hotKeywordsReceived(List<String> keywords) {
        hotAdapter.getItems().clear();
        hotAdapter.setItems(keywords);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void historyKeywordsReceived(List<Keyword> keywords) {
        keywordLists = keywords;
        historyAdapter.getItems().clear();
        historyAdapter.getItems().addAll(keywords);
        historyAdapter.notifyDataSetChanged();
        // The clear-history control shows only when there is at least one entry.
        vClearHistory.setVisibility(keywords.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateKeyword(String keyword) {
        // Focus moves to the root view before the text is set, taking it off the search field.
        rootView.requestFocus();
        etKeyword.setText(keyword);
    }

    @Override
    public void gotoSearchResult(final String keyword) {
        // 在SearchResultActivity中显示相关内容
        final String key = keyword;
        final Keyword keyword_ =  new Keyword(keyword);
        // With fewer than ten entries, the keyword is put first unless an entry with the same name
        // exists, and an existing entry keeps its place. Example: 3 entries plus a new "java"
        // gives 4, with "java" first.
        if (keywordLists.size() < 10 ){
            Keyword keyword1 = CollectionUtils.findInCollection(keywordLists, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword keyword) {
                    return ValueUtils.strEqual(keyword.getName(), key);
                }
            });
            if (keyword1 == null){
                keywordLists.add(0,keyword_);
            }
            SearchCourseHistoryPref.set(this, keywordLists);
        }else{
            // At ten or more entries the last one is dropped first, and then the same duplicate
            // check runs. A new keyword on 10 entries gives 10 with the last gone; an existing
            // keyword gives 9.
            keywordLists.remove(keywordLists.size()-1);
            Keyword keyword1 = CollectionUtils.findInCollection(keywordLists, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword keyword) {
                    return ValueUtils.strEqual(keyword.getName(), key);
                }
            });
            if (keyword1 == null){
                keywordLists.add(0,keyword_);
            }
            SearchCourseHistoryPref.set(this, keywordLists);
        }
        // Navigation happens only after history is saved; the 1 is passed unchanged to
        // SearchResultActivity.start.
        SearchResultActivity.start(this, keyword, 1);
    }
}
