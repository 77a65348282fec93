/*
 * Lets the user type or pick a course search keyword, keeps a newest-first history of up to ten
 * keywords and opens the results screen. Each time the activity starts or gets a new intent,
 * refresh asks the presenter for the stored keywords, which come back through
 * historyKeywordsReceived and fill keywordLists for the history list. The search button, the
 * keyboard search action and taps on history rows all pass a keyword to the presenter's
 * selectKeyword. gotoSearchResult records the keyword in history, saves it through
 * SearchCourseHistoryPref and starts SearchResultActivity.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.CollectionUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.HistorySearchAdapter;
import com.valrevio.kdtk.main.body.course.search.HotKeywordAdapter;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.module.contract.SearchCourseContract;
import com.valrevio.kdtk.main.module.presenter.SearchCoursePresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.SearchCourseHistoryPref;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class SearchCourseActivity extends AppMvpActivity<SearchCourseContract.Presenter> implements SearchCourseContract.View {

    private EditText etKeyword;

    private View vBack;
    private View vCancel;
    private View vClearHistory;

    private View rootView;

    private HotKeywordAdapter hotAdapter;

    private HistorySearchAdapter historyAdapter;

    /**
     * History shown in the list, newest first; historyKeywordsReceived fills it and
     * gotoSearchResult updates it.
     */
    private List<Keyword> keywordLists = new ArrayList<>();

    public static void start(Activity context) {
        start(context, false);
    }

    /**
     * overridePendingTransition(0, 0) right after startActivity turns off the opening animation
     * when doNotNeedAnim is true.
     */
    public static void start(Activity context, boolean doNotNeedAnim) {
        Intent starter = new Intent(context, SearchCourseActivity.class);
        context.startActivity(starter);

        if (doNotNeedAnim) {
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_course);
        View toolbar = findViewById(R.id.search_toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
        initListener();
        initRecycleView();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {
        rootView = findViewById(R.id.ac_search_course);
        vBack = findViewById(R.id.topbar_iv_left);
        vCancel = findViewById(R.id.topbar_tv_right);
        etKeyword = (EditText) findViewById(R.id.topbar_et_search);
        etKeyword.setFocusable(true);
        etKeyword.setFocusableInTouchMode(true);
        // Focuses the search box and asks for an always-visible soft keyboard, so typing can start
        // at once.
        etKeyword.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initListener() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                search();
            }
        });
        vClearHistory = findViewById(R.id.ac_course_search_tv_clear_history);
        vClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clears both the presenter's history and the saved preference copy.
                getPresenter().clearHistory();
                SearchCourseHistoryPref.clear(SearchCourseActivity.this);
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the keyboard search action; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecycleView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ac_course_search_rv_history);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built with the same keywordLists object that historyKeywordsReceived
        // refills in place, and the click handler reads the name at the tapped position from that
        // list.
        HistorySearchAdapter historyAdapter = new HistorySearchAdapter(keywordLists);
        this.historyAdapter = historyAdapter;
        historyAdapter.setItemClickListener((view, position) ->
                getPresenter().selectKeyword(keywordLists.get(position).getName()));
        recyclerView.setAdapter(historyAdapter);
    }

    private void search() {
        getPresenter().selectKeyword(etKeyword.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the results screen, so the history reloads
        // each time the screen becomes visible.
        refresh();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A reused instance does not go through onCreate, so the history is reloaded here as well.
        refresh();
    }

    @Override
    public SearchCourseContract.Presenter createPresenter() {
        return new SearchCoursePresenter();
    }

    @Override
    public void refresh() {
        getPresenter().requestHistoryKeywords();
    }

    @Override
    public void historyKeywordsReceived(List<Keyword> datas) {
        // Clears and refills the list instead of replacing it, so the object given to the adapter
        // stays the one shown. The clear-history control is hidden when nothing comes back.
        keywordLists.clear();
        keywordLists.addAll(datas);
        historyAdapter.notifyDataSetChanged();
        vClearHistory.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateKeyword(String keyword) {
        // Moves focus from the search box to the root view before filling in the keyword.
        rootView.requestFocus();
        etKeyword.setText(keyword);
    }

    @Override
    public void gotoSearchResult(String keyword) {
        final String key = keyword;

        Keyword kw = new Keyword(keyword);

        // Caps the history at ten entries. Below ten, a keyword not already present goes to the
        // front. At ten or more, the oldest entry is dropped first and the same duplicate check
        // runs afterwards. So ten entries plus a new keyword stays at ten, while ten entries plus
        // a keyword already present leaves nine. A keyword already present keeps its position.
        if (keywordLists.size() < 10) {
            Keyword k = CollectionUtils.findInCollection(keywordLists, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword keyword) {
                    return ValueUtils.strEqual(keyword.getName(), key);
                }
            });
            if (k == null) {
                keywordLists.add(0, kw);
            }
            // Saves the list after every search, even when it did not change.
            SearchCourseHistoryPref.set(this, keywordLists);
        } else if (keywordLists.size() >= 10) {
            keywordLists.remove(keywordLists.size() - 1);
            Keyword k = CollectionUtils.findInCollection(keywordLists, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword keyword) {
                    return ValueUtils.strEqual(keyword.getName(), key);
                }
            });
            if (k == null) {
                keywordLists.add(0, kw);
            }
            SearchCourseHistoryPref.set(this, keywordLists);
        }

        SearchResultActivity.start(this, keyword, 0);
    }
}
