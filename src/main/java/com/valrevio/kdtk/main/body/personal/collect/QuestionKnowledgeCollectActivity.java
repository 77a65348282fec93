/*
 * Shows the user's collected exam questions or collected knowledge points as a tab strip over a
 * ViewPager. onCreate reads the "type" extra and builds both adapters around the shared
 * studyTabNewLists list in initView. It then asks the presenter for the tab data. The presenter
 * answers through updateIndexTop, which refills that same list in place and notifies both
 * adapters, or replaces the tab area with the empty-state view when no tabs come back. initView
 * has to run before any updateIndexTop call, because it creates the adapters that method notifies.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.adapter.CollectQuestionKnowledgeNormalTabAdapter;
import com.valrevio.kdtk.main.body.personal.adapter.CollectQuestionKnowledgePageAdapter;
import com.valrevio.kdtk.main.body.personal.fragment.CollectQuestionKnowledgeFragment;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.WrongQuestionTop;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.recycletab.core.NormalRecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionKnowledgeCollectActivity extends AppMvpActivity<QuestionKnowledgeCollectContract.Presenter> implements QuestionKnowledgeCollectContract.View, View.OnClickListener {
    private static final String TAG = QuestionKnowledgeCollectActivity.class.getSimpleName();
    private TextView tvTitle;
    private RelativeLayout rlBack,ll_top_layout;
    private ImageView imgNoneIcon;
    private TextView tvNoneTip;
    private ViewPager viewPager;
    private List<WrongQuestionTop> studyTabNewLists;
    private CollectQuestionKnowledgePageAdapter pagerAdapter;
    private NormalRecyclerTabLayout recyclerTabLayout;
    private CollectQuestionKnowledgeFragment[] collectQuestionKnowledgeFragments;
    private CollectQuestionKnowledgeNormalTabAdapter collectQuestionKnowledgeNormalTabAdapter;
    private FragmentManager fm;
    private LinearLayout rlNone;
    private int type_=1;
    private List<ChoiceAnswer> choiceAnswerLists;
    private List<AnswerParam> answerParamLists;

    /**
     * Callers build the bundle themselves; an int under "type" picks the screen variant, where 1
     * is collected questions and 2 is collected knowledge points.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, QuestionKnowledgeCollectActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collect_knowledge);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // The list must exist before initView, because the page adapter is built around this exact
        // reference and later sees tabs only through in-place changes to it.
        this.studyTabNewLists = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If a bundle has no "type" key, getInt returns 0, so neither branch in initView
            // matches and the title, tip and icon keep their layout defaults. With no bundle at
            // all, type_ stays 1.
            type_=bundle.getInt("type");
        }
        initView(type_);
        // The tab request is sent only after initView, so the adapters exist by the time
        // updateIndexTop runs; the request argument here is the constant 2.
        getPresenter().requestQuestionKnowledge(2);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    public void initView(int type) {
        this.rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvNoneTip = (TextView) findViewById(R.id.tv_02);
        this.imgNoneIcon = (ImageView) findViewById(R.id.img_01);
        this.viewPager = (ViewPager) findViewById(R.id.view_page);
        this.ll_top_layout= (RelativeLayout) findViewById(R.id.ll_top_layout);
        this.recyclerTabLayout = (NormalRecyclerTabLayout) findViewById(R.id.fr_rv_second_subject);
        this.rlNone = (LinearLayout) findViewById(R.id.rl_none);
        // Types 1 and 2 set the title, empty-state tip and empty icon for their variant; any other
        // value leaves these views as laid out.
        if (type==1){
            this.tvTitle.setText("收藏考题");
            this.tvNoneTip.setText("您还没有收藏考题");
            this.imgNoneIcon.setBackgroundResource(R.drawable.exam_none_icon);
        }else if (type==2){
            this.tvTitle.setText("收藏考点");
            this.tvNoneTip.setText("您还没有收藏考点");
            this.imgNoneIcon.setBackgroundResource(R.drawable.collectiontestsites);
        }
        this.fm = getSupportFragmentManager();
        // The page adapter gets the shared list and the type. The tab adapter is built from the
        // ViewPager alone and bound to the tab layout. Both adapters are notified again in
        // updateIndexTop.
        pagerAdapter = new CollectQuestionKnowledgePageAdapter(fm, this.studyTabNewLists,type);
        viewPager.setAdapter(pagerAdapter);
        collectQuestionKnowledgeNormalTabAdapter = new CollectQuestionKnowledgeNormalTabAdapter(viewPager);
        recyclerTabLayout.setUpWithAdapter(collectQuestionKnowledgeNormalTabAdapter);
        this.rlBack.setOnClickListener(this);
    }


    /**
     * A non-empty list replaces the tabs in place, because clear then addAll keeps the reference
     * the page adapter holds. An empty list hides the top tab area and shows the empty-state view
     * instead.
     */
    @Override
    public void updateIndexTop(List<WrongQuestionTop> channelsLists) {
        if (channelsLists.size() > 0) {
            this.studyTabNewLists.clear();
            this.studyTabNewLists.addAll(channelsLists);
            // A new fragment array is sized to the tab count, so 3 tabs give 3 empty slots. It is
            // handed to the page adapter before the page adapter and then the tab adapter are
            // notified.
            collectQuestionKnowledgeFragments = new CollectQuestionKnowledgeFragment[this.studyTabNewLists.size()];
            pagerAdapter.setFragmentLists(collectQuestionKnowledgeFragments);
            pagerAdapter.notifyDataSetChanged();
            collectQuestionKnowledgeNormalTabAdapter.notifyDataSetChanged();
        }else {
            ll_top_layout.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public QuestionKnowledgeCollectContract.Presenter createPresenter() {
        return new QuestionKnowledgeCollectPresenter();
    }

    /**
     * VdsAgent.onClick is called first for every click; only the back control has a case, and it
     * closes the screen.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                QuestionKnowledgeCollectActivity.this.finish();
                break;
        }
    }
}
