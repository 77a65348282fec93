/*
 * Searches colleges or majors and returns the tapped item's name and code to the calling activity.
 * A non-empty searchType extra switches to major mode, which changes the hint and the presenter
 * request used by startSearch. Typed text goes through OptionSearch, whose finish callback
 * getKeyword starts the search. The right toolbar button searches at once after checking the input
 * length. Presenter results arrive in updateApplyCollege or updateApplyMajor, which switch between
 * the empty and data layouts and refill the colleges list shared with the adapter.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchCollegeAdapter;
import com.valrevio.kdtk.main.body.question.set.search.OptionSearch;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplyTarget;
import com.valrevio.kdtk.main.module.contract.SetCollegeSearchContract;
import com.valrevio.kdtk.main.module.presenter.SetCollegeSearchPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SetCollegeSearchActivity extends AppMvpActivity<SetCollegeSearchContract.Presenter> implements SetCollegeSearchContract.View, View.OnClickListener, OptionSearch.IFinishListener {
    private static final String SEARCH_TYPE = "searchType";
public static final int COLLEGE_SEARCH = 0;
public static final int MAJOR_SEARCH = 1;

    private static final String TAG = SetCollegeSearchActivity.class.getSimpleName();
    //topbar
    private ImageView rlLeftBack;
    private TextView rlLeftSearch;
    private EditText etSearch;
    private OptionSearch optionSearch;
    private ImageView imgSearchIcon;
    private LinearLayout llNoneData;
    private LinearLayout llShowData;
    private RecyclerView mRecycleview;
    private SearchCollegeAdapter searchCollegeAdapter;
    /**
     * Backing list owned by this activity and passed to the adapter. It is refilled in place and
     * followed by notifyDataSetChanged. It holds both college and major results, since both update
     * methods copy into it.
     */
    private ArrayList<ApplyTarget> colleges = new ArrayList<>();
    /**
     * Any non-empty value means major mode; null, the value when launched through start, means
     * college mode.
     */
    private String searchType ;
    public static void start(Context context) {
        Intent starter = new Intent(context, SetCollegeSearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * The caller's searchType string is stored as an extra and only checked for emptiness, never
     * compared to a specific value.
     */
    public static void startForResult(Activity activity, int requestCode, String searchType) {
        Intent starter = new Intent(activity, SetCollegeSearchActivity.class);
        starter.putExtra(SEARCH_TYPE, searchType);
        activity.startActivityForResult(starter, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_college_search);
        View viewById = findViewById(R.id.search_toolbar);
        setImmersionBar(viewById).statusBarDarkFont(true, 0.2f).init();
        initView();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        etSearch = (EditText) findViewById(R.id.topbar_et_search);
        imgSearchIcon = (ImageView) findViewById(R.id.img_search);
        rlLeftSearch = (TextView) findViewById(R.id.topbar_tv_right);
        llNoneData = (LinearLayout) findViewById(R.id.ll_none_content);
        llShowData = (LinearLayout) findViewById(R.id.ll_data);
        mRecycleview = (RecyclerView) findViewById(R.id.recycle);
        searchType = getIntent().getStringExtra(SEARCH_TYPE);
        // Major mode shows the major hint, otherwise the college hint; the same test picks the
        // request in startSearch.
        if (searchType != null && !TextUtils.isEmpty(searchType)) {
            etSearch.setHint("搜专业");
        } else {
            etSearch.setHint("搜院校");
        }
        initRecycleView();
        initListener();
    }

    public void initRecycleView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(mLinearLayoutManager);
        // Item spacing of 7dp horizontally and 15dp vertically, converted to pixels for this
        // device.
        int leftRight = UiUtils.dp2px(this, 7);
        int topBottom = UiUtils.dp2px(this, 15);
        mRecycleview.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));
        searchCollegeAdapter = new SearchCollegeAdapter(this, colleges);
        searchCollegeAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int rightPosition) {
                // The clicked position indexes colleges directly, so the list must match what the
                // adapter shows. Majors are also returned under the collegeName and collegeCode
                // keys.
                ApplyTarget applyCollege = colleges.get(rightPosition);
                Intent intent = new Intent();
                intent.putExtra("collegeName", applyCollege.getName());
                intent.putExtra("collegeCode", applyCollege.getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecycleview.setAdapter(searchCollegeAdapter);
    }

    public void initData() {
        startSearch("");//请求筛选数据
    }

    public void show0rGone() {
        llNoneData.setVisibility(View.GONE);
        llShowData.setVisibility(View.GONE);
    }

    public void initListener() {
        rlLeftBack.setOnClickListener(this);
        rlLeftSearch.setOnClickListener(this);
        // OptionSearch is given the main looper and this activity as its finish listener, so its
        // results come back through getKeyword.
        optionSearch = new OptionSearch(this.getMainLooper());
        optionSearch.setListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the trimmed text to OptionSearch, which decides when to call
                // getKeyword.
                optionSearch.optionSearch(s.toString().trim());
            }
        });
    }

    private void startSearch(String keyword) {
        // The major request gets an empty string as its first argument and the keyword as its
        // second.
        if (searchType != null && !TextUtils.isEmpty(searchType)) { //专业
            getPresenter().requestApplyMajor("", keyword);
        } else {
            getPresenter().requestApllyCollege(keyword);
        }
    }

    @Override
    public void getKeyword(final String keyword) {
        // Skips the search when no presenter is available.
        if (getPresenter() != null) {
            startSearch(keyword);
        }
    }

    @Override
    public SetCollegeSearchContract.Presenter createPresenter() {
        return new SetCollegeSearchPresenter();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            // Empty text shows one toast, a single character shows another, and two or more
            // characters search at once. For example, "a" only toasts while "ab" searches. Unlike
            // the typing path, this path passes the text untrimmed.
            case R.id.topbar_tv_right:
                String searchText = etSearch.getText().toString();
                if (StringUtils.isEmpty(searchText)) {
                    showToast("请输入搜索内容");
                } else if (searchText.length() < 2) {
                    showToast("最少输入两个字符");
                } else {
                    startSearch(searchText);
                }
                break;
        }
    }


    @Override
    public void updateApplyCollege(List<ApplyCollege> collegeLists) {
        // A non-empty result shows the data layout and an empty one shows the empty layout;
        // show0rGone first hides both so only one stays visible.
        if (collegeLists.size() > 0) {
            show0rGone();
            llShowData.setVisibility(View.VISIBLE);
        } else {
            show0rGone();
            llNoneData.setVisibility(View.VISIBLE);
        }
        colleges.clear();
        colleges.addAll(collegeLists);
        searchCollegeAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateApplyMajor(List<ApplyMajor> collegeLists) {
        if (collegeLists.size() > 0) {
            show0rGone();
            llShowData.setVisibility(View.VISIBLE);
        } else {
            show0rGone();
            llNoneData.setVisibility(View.VISIBLE);
        }
        colleges.clear();
        colleges.addAll(collegeLists);
        searchCollegeAdapter.notifyDataSetChanged();
    }
}
