/*
 * Shows search results for one keyword, split over tabbed pages, in an activity started with a
 * keyword and a tab index as intent extras. onCreate loads the layout, applies the immersion bar
 * to the toolbar, then runs initView and serachData in that order. initView wires the back and
 * search buttons, passes the intent keyword to the presenter and builds the pager. Whenever the
 * user submits from the keyboard or taps the right-hand toolbar view, refresh reads the edit text
 * and hands it to the pager adapter. The presenter can write a keyword back into the field through
 * updateKeyword.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.SearchResultFragmentAdapter;
import com.valrevio.kdtk.main.module.contract.SearchResultContract;
import com.valrevio.kdtk.main.module.presenter.SearchResultPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public final class SearchResultActivity extends AppMvpActivity<SearchResultContract.Presenter> implements SearchResultContract.View {
    /**
     * Intent extra keys; start writes both, initView reads the keyword and initViewPager reads the
     * tab index.
     */
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String KEY_SEARCH_TABINDEX = "search_tab_index";

    /**
     * @param context 上下文
     * @param keyword 搜索搜索关键字
     * @param tabIndex 默认选中标签列表
     */
    public static void start(Context context,  String keyword,  int tabIndex) {
        // No check is made on the arguments: a null keyword or an index beyond the tab count is
        // stored as given.
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(KEY_SEARCH_KEYWORD, keyword);
        starter.putExtra(KEY_SEARCH_TABINDEX, tabIndex);
        context.startActivity(starter);
    }

    private EditText etKeyword;
    private SlidingTabLayout slidingTabs;
    private ViewPager vpSearchResult;
    private SearchResultFragmentAdapter searchPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_result);
        View viewById = findViewById(R.id.search_toolbar);
        setImmersionBar(viewById).statusBarDarkFont(true, 0.2f).init();
        initView();
        // Must follow initView, because the listener is attached to etKeyword, which stays null
        // until initView assigns it.
        serachData();
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void serachData(){
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    //软键盘开启时将其收起
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                refresh();
                return true;
            }
        });
    }

    public void initView(){
        etKeyword = (EditText) findViewById(R.id.topbar_et_search);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        vpSearchResult = (ViewPager) findViewById(R.id.vp_search_result);
        View vBack = findViewById(R.id.topbar_iv_left);
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        View vSearch = findViewById(R.id.topbar_tv_right);
        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refresh();
            }
        });
        // The presenter receives the keyword before the pager exists; refresh cannot run yet
        // because searchPagerAdapter is only assigned in initViewPager.
        getPresenter().init(getIntent().getStringExtra(KEY_SEARCH_KEYWORD));
        initViewPager();
    }

    private void initViewPager() {
        searchPagerAdapter= new SearchResultFragmentAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby result tabs does not rebuild them.
        vpSearchResult.setOffscreenPageLimit(3);//设置预加载的页面数量
        vpSearchResult.setAdapter(searchPagerAdapter);
        // Tabs are bound after the adapter is set, so the tab strip is built from the adapter's
        // pages.
        slidingTabs.setViewPager(vpSearchResult);
        // Falls back to the first tab (0) when the extra is missing.
        vpSearchResult.setCurrentItem(getIntent().getIntExtra(KEY_SEARCH_TABINDEX,0));
    }

    @Override
    public SearchResultContract.Presenter createPresenter() {
        return new SearchResultPresenter();
    }

    /**
     * Empty text is passed on unchanged; the adapter receives whatever is in the field.
     */
    public void refresh() {
        String keywords = etKeyword.getText().toString();
        searchPagerAdapter.setKeyWord(keywords);
    }

    @Override
    public void updateKeyword( String keyword) {
        etKeyword.setText(keyword);
    }

    /**
     * Returns the live field text, which can differ from the keyword the activity was started
     * with.
     */
    public String getKeySearchKeyword(){
        return etKeyword.getText().toString();
    }
}
