/*
 * Base screen for a titled pager with a numbered tab strip above it; subclasses supply the pager
 * setup and the data request. onCreate drops the saved fragment state, inflates the layout,
 * registers with EventBus and builds the views. When extras exist, it also shows the title and
 * calls requestData with parentId. Back navigation reports RESULT_OK once a subclass sets
 * hasDoExercise.
 */
package com.valrevio.kdtk.main.body.question.modules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.recycletab.core.DiscreteRecyclerTabLayout;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * P is the screen's presenter type, and T is the item type held in moduleSecondModels_.
 */
public abstract class ModuleSecondListActivity<P extends BaseContract.Presenter, T>
        extends AppMvpActivity<P> implements View.OnClickListener {
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    protected ViewPager viewPager;
    private DiscreteRecyclerTabLayout slidingTab;
    protected LinearLayout llVisiable, llNnone;
    protected FragmentManager fm;
    protected TabViewModuleAdapter tabAdapter;
    private String title_;

    protected List<T> moduleSecondModels_;
    protected int parentId;
    protected int subjectId;


    /**
     * Set by subclasses; when true, onBackPressed sets RESULT_OK before leaving.
     */
    protected boolean hasDoExercise = false;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public List<T> getModuleSecondModels_() {
        return moduleSecondModels_;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing the support fragment state before super.onCreate stops old fragments from being
        // restored, so the subclass rebuilds them from the network instead.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_module_second_list);
        EventBus.getDefault().register(this);
        View statusBar = findViewById(R.id.toolbar);
        setImmersionBar(statusBar)
                .statusBarDarkFont(true, 0.2f).init();

        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title_ = bundle.getString("title");
            // Titles longer than 10 characters are cut to their first 11 and given a suffix; for
            // example, a 14-character title shows 11 characters plus "...".
            if (title_.length() > 10) {
                tvTitle.setText(title_.substring(0, 11) + "...");
            } else {
                tvTitle.setText(title_);
            }

            // Missing ints read as 0.
            subjectId = bundle.getInt("subjectId");
            parentId = bundle.getInt("parentId");
            requestData(parentId);

        }

    }


    private void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        viewPager = (ViewPager) findViewById(R.id.view_page);
        slidingTab = (DiscreteRecyclerTabLayout) findViewById(R.id.sliding_tab);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        llNnone = (LinearLayout) findViewById(R.id.ll_none);

        rlLeftBack.setOnClickListener(this);
        // initViewPager must run first, because TabViewModuleAdapter reads the pager's adapter in
        // its constructor.
        initViewPager();
        initRecycleTablayout();
    }

    public abstract void initViewPager();

    public abstract void requestData(int parentId);

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                // Goes through onBackPressed rather than finish so that the RESULT_OK rule
                // applies.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void initRecycleTablayout() {
        tabAdapter = new TabViewModuleAdapter(viewPager);
        slidingTab.setUpWithAdapter(tabAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (hasDoExercise) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
