/*
 * Front page of the wrong-question book: it lists question banks and routes each row either to
 * practice or to analysis. The list is requested from WrongQuestionPresenter at startup, and
 * updateIndexTop or updateFail then chooses between the content panel and the empty panel. A type
 * 1 row action opens ExamQuestionActivity for that bank directly. A type 2 action asks the
 * presenter for the bank's wrong questions, and updateWrongDetial turns them into two parallel
 * lists, stores them through the preference helpers and opens QuestionAnalyzeActivity.
 */
package com.valrevio.kdtk.main.body.personal.classes.wrong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.adapter.WrongQuestionFragmentAdapter;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.AnswerParamPref;
import com.valrevio.kdtk.main.pref.QuestionAnaylzePref;

import java.util.ArrayList;
import java.util.List;

/***
 * 错题本首页
 */
public class WrongQuestionActivity extends AppMvpActivity<WrongQuestionContract.Presneter>
        implements WrongQuestionContract.View, View.OnClickListener {
    private final static String TAG = WrongQuestionActivity.class.getSimpleName();

    private RecyclerView fr_course_catalog_rv;
    private WrongQuestionFragmentAdapter wrongQuestionFragmentAdapter;
    /**
     * Rebuilt on each detail response, with one AnswerParam per answerable item, and stored
     * through AnswerParamPref.
     */
    private List<AnswerParam> errorAnwserParamLists;
    /**
     * Parallel to errorAnwserParamLists: one ChoiceAnswer per item in the same order, stored
     * through QuestionAnaylzePref.
     */
    private List<ChoiceAnswer> choiceAnswerErrorLists;
    private ImageView img_01;
    private TextView tv_02;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private LinearLayout ll_visiable;
    private RelativeLayout rlNone;

    public static void start(Context context) {
        Intent starter = new Intent(context, WrongQuestionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wrong_question);
        View view = findViewById(R.id.toolbar);
        setImmersionBar(view).statusBarDarkFont(true, 0.2f).init();

        initView();
        // Created after initView has started the list request; only updateWrongDetial uses them,
        // and it runs in reply to a row's type 2 action.
        errorAnwserParamLists = new ArrayList<>();
        choiceAnswerErrorLists = new ArrayList<>();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        fr_course_catalog_rv = (RecyclerView) findViewById(R.id.fr_course_catalog_rv);
        img_01 = (ImageView) findViewById(R.id.img_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        // Fills the empty panel with this screen's picture and message before any data arrives.
        img_01.setBackgroundResource(R.drawable.collect_question_none_icon_teacher);
        tv_02.setText("您还没有错题记录");
        rlBack.setOnClickListener(this);
        tvTitle.setText("错题本");
        DividerItemDecoration deco = new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x));
        fr_course_catalog_rv.addItemDecoration(deco);
        wrongQuestionFragmentAdapter = new WrongQuestionFragmentAdapter();
        wrongQuestionFragmentAdapter.setOnRecycleItemTypeClickListener(new WrongQuestionFragmentAdapter.OnRecycleItemTypeClickListener() {
            @Override
            public void onTypeClickLitener(WrongQuestionContent wrongQuestionContent, int type) {
                // Both actions refuse a bank with no mistakes and show a toast instead; any type
                // other than 1 or 2 is ignored.
                switch (type) {
                    case 1:
                        if (wrongQuestionContent.getMistakeCount() > 0) {
                            Bundle bundle_ = new Bundle();
                            bundle_.putInt("courseId", wrongQuestionContent.getId());
                            bundle_.putInt("excerType", 4);//错题
                            bundle_.putString("title", wrongQuestionContent.getName());
                            ExamQuestionActivity.start(WrongQuestionActivity.this, bundle_);
                        } else showToast("该题库当前没有错题记录");
                        break;
                    case 2:
                        if (wrongQuestionContent.getMistakeCount() > 0) {
                            // The result arrives later in updateWrongDetial, or as an error
                            // message from the presenter.
                            getPresenter().requestWrongQuestionDetial(wrongQuestionContent.getId());
                        } else showToast("该题库当前没有错题记录");
                        break;
                }
            }
        });
        fr_course_catalog_rv.setAdapter(wrongQuestionFragmentAdapter);
        // Requested last, after the adapter and its listener are in place.
        getPresenter().requestWrongQuestion();
    }

    @Override
    public WrongQuestionContract.Presneter createPresenter() {
        return new WrongQuestionPresenter();
    }

    @Override
    public void updateIndexTop(List<WrongQuestionContent> wrongQuestionContentLists) {
        // An empty reply only shows the empty panel and does not replace rows already held by the
        // adapter.
        if (wrongQuestionContentLists.size() > 0) {
            wrongQuestionFragmentAdapter.setWrongQuestionContentArrayList(wrongQuestionContentLists);
            wrongQuestionFragmentAdapter.notifyDataSetChanged();
            ll_visiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        } else {
            ll_visiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateFail(String msg) {
        // A failed list request also hides the content and shows the empty panel, not just the
        // toast.
        showToast(msg);
        ll_visiable.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateWrongDetial(List<WrongQuestionContentDetial> wrongQuestionContentDetialLists) {
        // Both preference stores and both lists are cleared first, so nothing from an earlier bank
        // survives; an empty reply still stores empty lists and opens the analysis screen.
        QuestionAnaylzePref.clearError(this);
        AnswerParamPref.clearError(this);
        choiceAnswerErrorLists.clear();
        errorAnwserParamLists.clear();

        if (wrongQuestionContentDetialLists.size() > 0) {
            for (int i = 0; i < wrongQuestionContentDetialLists.size(); i++) {
                // Questions with answerType 8 expand into one entry per subtitle, numbered from 1
                // within that question and keyed by subtitle id, with an AnswerParam carrying "1"
                // and both ids; every other question adds one entry numbered by its place in the
                // whole reply, with "0". Example: a single question, then a type 8 question with
                // two subtitles, then another single question yields numbers 1, 1, 2, 3 and four
                // AnswerParams.
                if (wrongQuestionContentDetialLists.get(i).getAnswerType() == 8) {
                    for (int j = 0; j < wrongQuestionContentDetialLists.get(i).getExamSubtitles().size(); j++) {
                        ChoiceAnswer choiceAnswer = new ChoiceAnswer(wrongQuestionContentDetialLists.get(i).getExamSubtitles().get(j).getId() + "", "" + (j + 1), "2");
                        choiceAnswerErrorLists.add(choiceAnswer);
                        AnswerParam answerParam = new AnswerParam(wrongQuestionContentDetialLists.get(i).getId(), "1", wrongQuestionContentDetialLists.get(i).getExamSubtitles().get(j).getId(), "");
                        errorAnwserParamLists.add(answerParam);
                    }
                } else {
                    ChoiceAnswer choiceAnswer = new ChoiceAnswer(wrongQuestionContentDetialLists.get(i).getId() + "", (i + 1) + "", "2");
                    choiceAnswerErrorLists.add(choiceAnswer);
                    AnswerParam answerParam = new AnswerParam(wrongQuestionContentDetialLists.get(i).getId(), "0", "");
                    errorAnwserParamLists.add(answerParam);
                }

            }
        }

        // Both lists are stored before QuestionAnalyzeActivity is started, and the bundle carries
        // only fixed string values.
        AnswerParamPref.setError(this, errorAnwserParamLists);
        QuestionAnaylzePref.setError(this, choiceAnswerErrorLists);
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        bundle.putString("position","0" );
        bundle.putString("isHaveSubjectId","0" );
        QuestionAnalyzeActivity.start(this, bundle);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is handed to VdsAgent before it is handled; only the back container reacts, by
        // closing the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            default:
                break;
        }
    }
}
