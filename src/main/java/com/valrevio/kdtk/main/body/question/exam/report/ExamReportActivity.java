/*
 * Shows the result report after a paper is submitted. onCreate reads the paper type, the ids and a
 * JsonParameter from the intent, serializes the parameter with Gson and asks the presenter to
 * submit it. Depending on type_, it then also requests a gift or reports a course paper. The
 * presenter calls back updateReport, which fills the header texts and splits each user selection
 * into all and error lists. These lists are stored in AnswerParamPref and QuestionAnaylzePref and
 * shown in an answer grid. Buttons and grid cells open QuestionAnalyzeActivity, the rank row opens
 * RankListActivity, and going back posts a refresh event chosen by type_.
 */
package com.valrevio.kdtk.main.body.question.exam.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.question.ExamAnswerChoiceAdapter;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.model.PracticeModel;
import com.valrevio.kdtk.main.model.ReportGift;
import com.valrevio.kdtk.main.model.UserSelection;
import com.valrevio.kdtk.main.model.event.UpdateChannelEvent;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.model.event.UpdateModuleEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.AnswerParamPref;
import com.valrevio.kdtk.main.pref.QuestionAnaylzePref;
import com.valrevio.kdtk.main.pref.UserSelectionsPref;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExamReportActivity extends AppMvpActivity<ExamReportContract.Presenter> implements ExamReportContract.View, View.OnClickListener {
    private static final String TAG = ExamReportActivity.class.getSimpleName();
    private RelativeLayout rl_left_back;
    private TextView tv_title;
    private Button btn_wrong_question;
    private Button btn_right_question;
    private TextView tvTitle_;
    private TextView tv_times;
    private TextView tv_rate;
    private TextView tv_complete_time;
    private TextView tv_score;
    private TextView tv_rank_num;
    private TextView tv_question_num;
    private LinearLayout ll_all_rank_list;
    private RelativeLayout rlOutSideLayout;
    private RelativeLayout llLocationLayout;
    private RecyclerView rcv_gird_answer;
    private JsonParameter jsonParameter;
    private List<UserSelection> userSelectionLists;
    private List<ChoiceAnswer> choiceAnswerLists;
    private List<ChoiceAnswer> choiceAnswerErrorLists;
    /**
     * Answer parameters read from UserSelectionsPref in onCreate. updateReport looks them up by
     * the same index as each server selection, so this list must hold at least as many entries as
     * the report returns.
     */
    private List<AnswerParam> answerParamLists = null;
    /**
     * Rebuilt on each updateReport: every selection's parameter goes into the all list, and only
     * wrong or unanswered ones also go into the error list.
     */
    private List<AnswerParam> allAnwserParamLists = null;
    private List<AnswerParam> errorAnwserParamLists = null;
    private ExamAnswerChoiceAdapter examAnswerChoiceAdapter;
    /**
     * Stays 0 until updateReport runs, so before the report loads the wrong-question button still
     * opens the analysis.
     */
    private double rightRate = 0;
    private int courseId = 0;
    /**
     * Intent extras are kept as strings; type_ selects the branches in onCreate, onClick and
     * onBackPressed, and the id strings are parsed with Integer.parseInt only in the branches that
     * use them.
     */
    private String channelId_ = "";
    private String type_ = "";
    private String paperId_ = "";
    private String paperCourseId = "";
    private String practiceId = "";

    /**
     * Copies every extra from the given bundle into the intent, so callers must supply channelId,
     * type, paperId, jsonParameter and, for type "0", paperCourseId and practiceId.
     */
    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, ExamReportActivity.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exam_report);
        View view = findViewById(R.id.toolbar);
        setImmersionBar(view).barColor(R.color.white).statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        // Stored lists from any earlier report are cleared before the new request, so a failed
        // request leaves no old answers in the prefs; updateReport writes them again on success.
        QuestionAnaylzePref.clearError(ExamReportActivity.this);
        QuestionAnaylzePref.clearAll(ExamReportActivity.this);
        AnswerParamPref.clearAll(ExamReportActivity.this);
        AnswerParamPref.clearError(ExamReportActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            this.channelId_ = getIntent().getStringExtra("channelId");
            this.jsonParameter = (JsonParameter) getIntent().getSerializableExtra("jsonParameter");
            this.type_ = getIntent().getStringExtra("type");
            this.paperId_ = getIntent().getStringExtra("paperId");
            // Read before the request is sent, so it is ready when updateReport indexes it by
            // question position.
            answerParamLists = UserSelectionsPref.getAll(ExamReportActivity.this);
            if (type_.equals("0")) {//课程练习卷
                paperCourseId = getIntent().getStringExtra("paperCourseId");
                practiceId = getIntent().getStringExtra("practiceId");
            }
            // UPPER_CAMEL_CASE capitalizes the first letter of each serialized field name, so a
            // field named paperId would be sent as PaperId.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            String data = gson.toJson(jsonParameter);
            getPresenter().requestData(data);
            // Types "1" and "2" ask for a gift keyed by the channel id; type "0" instead reports
            // the course paper with practiceId and paperCourseId; any other type, such as "3",
            // sends neither.
            if (type_.equals("1")) {
                getPresenter().requestGift(1, Integer.parseInt(channelId_));
            } else if (type_.equals("2")) {
                getPresenter().requestGift(2, Integer.parseInt(channelId_));
            } else if (type_.equals("0")) {
                getPresenter().coursePaperSubmit(Integer.parseInt(practiceId), Integer.parseInt(paperCourseId));
            }
        }
    }

    public void initView() {
        rl_left_back = (RelativeLayout) findViewById(R.id.rl_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right_question = (Button) findViewById(R.id.btn_right_question);
        btn_wrong_question = (Button) findViewById(R.id.btn_wrong_question);
        tvTitle_ = (TextView) findViewById(R.id.tv_title_);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        ll_all_rank_list = (LinearLayout) findViewById(R.id.ll_all_rank_list);
        tv_complete_time = (TextView) findViewById(R.id.tv_complete_time);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_rank_num = (TextView) findViewById(R.id.tv_rank_num);
        tv_question_num = (TextView) findViewById(R.id.tv_question_num);
        rlOutSideLayout = (RelativeLayout) findViewById(R.id.rl_parent_outside);
        llLocationLayout = (RelativeLayout) findViewById(R.id.rl_location_layout);
        rcv_gird_answer = (RecyclerView) findViewById(R.id.fr_all_course_rv_custom);
        tv_title.setText("完成报告");

        rl_left_back.setOnClickListener(this);
        btn_wrong_question.setOnClickListener(this);
        btn_right_question.setOnClickListener(this);
        ll_all_rank_list.setOnClickListener(this);

        //添加连接线
        getLocationLayout();
    }

    //添加View布局
    public void addViewLayout(int x_l, int y_l, int x_r, int y_r) {
        // Adds two report_link images to rlOutSideLayout, placed only by left and top margins: the
        // left one at (x_l, y_l), the right one at (x_r, y_r). Each call adds a new pair.
        ImageView imageViewLeft = new ImageView(this);
        imageViewLeft.setBackgroundResource(R.drawable.report_link);
        RelativeLayout.LayoutParams layoutParamsL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsL.leftMargin = x_l;
        layoutParamsL.topMargin = y_l;
        layoutParamsL.bottomMargin = 0;
        layoutParamsL.rightMargin = 0;
        imageViewLeft.setLayoutParams(layoutParamsL);

        ImageView imageViewRight = new ImageView(this);
        imageViewRight.setBackgroundResource(R.drawable.report_link);
        RelativeLayout.LayoutParams layoutParamsR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsR.leftMargin = x_r;
        layoutParamsR.topMargin = y_r;
        layoutParamsR.bottomMargin = 0;
        layoutParamsR.rightMargin = 0;
        imageViewRight.setLayoutParams(layoutParamsR);
        rlOutSideLayout.addView(imageViewLeft);
        rlOutSideLayout.addView(imageViewRight);
    }

    //获取llLocation的位置
    public void getLocationLayout() {
        // Posting defers the measurement until after the layout pass, when getLocalVisibleRect
        // returns real bounds; called directly from initView, the views would not yet be laid out.
        llLocationLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect viewRect = new Rect();
                llLocationLayout.getLocalVisibleRect(viewRect);
                // Both images sit at the rect's bottom, the left one 300 px in from its left edge
                // and the right one 200 px in from its right edge; for example, a rect spanning 0
                // to 1080 gives x_l 300 and x_r 880.
                int x_l = viewRect.left + 300;
                int y_l = viewRect.bottom;
                int x_r = viewRect.right - 200;
                int y_r = viewRect.bottom;
                addViewLayout(x_l, y_l, x_r, y_r);
            }
        });

    }

    @Override
    public ExamReportContract.Presenter createPresenter() {
        return new ExamReportPresenter();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A fresh Bundle is built for each click and is filled only by the branch that starts
        // another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_left_back:
                onBackPressed();
                break;

            case R.id.ll_all_rank_list:
                // type_ is sent as an int; type "1" adds channelId, types "0", "2" and "3" add
                // paperId, and any other type sends the type alone.
                bundle.putInt("type", Integer.parseInt(type_));
                if (type_.equals("1")) {//专业
                    bundle.putInt("channelId", Integer.parseInt(channelId_));
                } else if (type_.equals("2") || type_.equals("0") || type_.equals("3")) {//模块
                    bundle.putInt("paperId", Integer.parseInt(paperId_));
                }
                RankListActivity.start(ExamReportActivity.this, bundle);
                break;
            case R.id.btn_wrong_question://我的错题 做错了题或者没有做
                // At exactly 100 percent the button does nothing; otherwise the analysis opens at
                // position 0 with type "0".
                if (rightRate != 100) {
                    bundle.putString("type", "0");
                    bundle.putString("position", "0");
                    bundle.putString("isHaveSubjectId", "1");
                    QuestionAnalyzeActivity.start(ExamReportActivity.this, bundle);
                }

                break;

            case R.id.btn_right_question:
                // Opens the analysis at the first question with type "1", the same type the grid
                // cells use with their own position.
                bundle.putString("type", "1");
                bundle.putString("position", "0");
                bundle.putString("isHaveSubjectId", "1");
                QuestionAnalyzeActivity.start(ExamReportActivity.this, bundle);
                break;

        }


    }

    @Override
    public void updateReport(PracticeModel data) {
        courseId = data.getCourseId();
        tvTitle_.setText(data.getTitle());
        tv_times.setText("第 " + data.getTimes() + " 次刷题");
        // getRightRate is in tenths of a percent and is split into whole and tenth digits; for
        // example, 875 gives s 87 and q 5, shown as 87.5%, and rightRate becomes 87.5.
        int s = data.getRightRate() / 10;
        int q = data.getRightRate() % 10;
        tv_rate.setText(s + "." + q + "%");
        // In percent, as the 我的错题 button compares it with 100.
        rightRate = data.getRightRate() / 10.0;
        // Times under a minute show as seconds only; otherwise 125, for example, gives t 2 and g
        // 5, shown as 2 分 5 秒.
        if (data.getCostTime() < 60) {
            tv_complete_time.setText(data.getCostTime() + " 秒");
        } else {
            int t = data.getCostTime() / 60;//分钟
            int g = data.getCostTime() % 60;//秒
            tv_complete_time.setText(t + " 分 " + g + " 秒");
        }
        tv_question_num.setText("共 " + data.getTotalNum() + " 题");
        tv_score.setText(data.getScore() + " 分");
        tv_rank_num.setText(data.getHighestRank() + "");

        userSelectionLists = data.getUserSelections();
        choiceAnswerLists = new ArrayList<>();
        choiceAnswerErrorLists = new ArrayList<>();

        //保存参数
        allAnwserParamLists = new ArrayList<>();
        errorAnwserParamLists = new ArrayList<>();
        // Each selection becomes a ChoiceAnswer with its item id, its 1-based question number and
        // a status: 1 when right, 2 when wrong with an answer, 4 when no answer was given. Every
        // entry goes into the all lists and every non-right one into the error lists too, so
        // right, wrong, blank yields statuses 1, 2, 4 and an error list holding the second and
        // third questions.
        for (int i = 0; i < userSelectionLists.size(); i++) {
            UserSelection userSelection = userSelectionLists.get(i);
            if (userSelection.isRight()) {//答对
                ChoiceAnswer choiceAnswer = new ChoiceAnswer(userSelection.getItemId() + "", (i + 1) + "", "1");
                choiceAnswerLists.add(choiceAnswer);

                // get(i) relies on the stored answer parameters being in the same order as the
                // server's selections.
                AnswerParam answerParam = answerParamLists.get(i);
                allAnwserParamLists.add(answerParam);
            } else {//答错
                if (!StringUtils.isEmpty(userSelection.getAnswer())) {//答错
                    ChoiceAnswer choiceAnswer = new ChoiceAnswer(userSelection.getItemId() + "", (i + 1) + "", "2");

                    choiceAnswerLists.add(choiceAnswer);
                    choiceAnswerErrorLists.add(choiceAnswer);

                    AnswerParam answerParam = answerParamLists.get(i);
                    allAnwserParamLists.add(answerParam);
                    errorAnwserParamLists.add(answerParam);
                } else {//未答 也算答错
                    ChoiceAnswer choiceAnswer = new ChoiceAnswer(userSelection.getItemId() + "", (i + 1) + "", "4");

                    choiceAnswerLists.add(choiceAnswer);
                    choiceAnswerErrorLists.add(choiceAnswer);

                    AnswerParam answerParam = answerParamLists.get(i);
                    allAnwserParamLists.add(answerParam);
                    errorAnwserParamLists.add(answerParam);
                }

            }
        }
        //答题参数
        AnswerParamPref.setAll(ExamReportActivity.this, allAnwserParamLists);
        // The ChoiceAnswer and AnswerParam lists are filled in the same loop and saved in matching
        // order, so index n of an error list in one pref refers to the same question as index n in
        // the other.
        AnswerParamPref.setError(ExamReportActivity.this, errorAnwserParamLists);
        //答题状态
        QuestionAnaylzePref.setAll(ExamReportActivity.this, choiceAnswerLists);
        QuestionAnaylzePref.setError(ExamReportActivity.this, choiceAnswerErrorLists);

        rcv_gird_answer.setClickable(true);
        // With nested scrolling off and auto-measure on, the grid sizes itself to all its items
        // and moves with the page rather than scrolling on its own. getLayoutManager() must
        // already be set from the layout file, because none is assigned here.
        rcv_gird_answer.setNestedScrollingEnabled(false);
        rcv_gird_answer.getLayoutManager().setAutoMeasureEnabled(true);
        // A new adapter is created on every report update and replaces the previous one.
        examAnswerChoiceAdapter = new ExamAnswerChoiceAdapter();
        rcv_gird_answer.setAdapter(examAnswerChoiceAdapter);

        examAnswerChoiceAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                // The tapped grid position is passed as a string, together with type "1".
                bundle.putString("position", position + "");
                bundle.putString("isHaveSubjectId", "1");
                QuestionAnalyzeActivity.start(ExamReportActivity.this, bundle);
            }
        });
        examAnswerChoiceAdapter.setChoiceAnswerLists(choiceAnswerLists);
        examAnswerChoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Kept as a field so the dialog's click listeners can dismiss it.
     */
    private Dialog dialogGift;

    @Override
    public void updateGift(final ReportGift data) {
        // A null gift shows no dialog.
        if (data != null) {
            autoLockDialog(data);
        }
    }

    @Override
    public void onBackPressed() {
        // The event depends on type_ and is posted before super.onBackPressed() closes the screen.
        // Type "0" goes through RxBus, types "1" and "2" through EventBus, and any other type
        // posts nothing.
        if (type_.equals("2")) {//模拟卷
            EventBus.getDefault().post(new UpdateModuleEvent(2));
        } else if (type_.equals("0")) {//课程练习卷
            RxBus.getDefault().post(new UpdateCourseEvent("1"));
        } else if (type_.equals("1")) {//朱章
            //第二个 位阶段性回顾
            EventBus.getDefault().post(new UpdateChannelEvent(2));
        }
        super.onBackPressed();
    }

    //进来自动解锁弹窗
    public void autoLockDialog(final ReportGift data) {
        // Builds the gift dialog from dialog_gift_package with the TransMydialog style; each call
        // creates a new dialog and replaces dialogGift.
        dialogGift = new Dialog(this, R.style.TransMydialog);
        View view = View.inflate(this, R.layout.dialog_gift_package, null);
        TextView tvLingQu = (TextView) view.findViewById(R.id.btn_lingqu);
        RelativeLayout imgX = (RelativeLayout) view.findViewById(R.id.rl_close);
        tvLingQu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With an empty gift URL, the claim button does nothing and the dialog stays open;
                // otherwise it opens the URL in WebViewActivity and dismisses the dialog.
                if (!StringUtils.isEmpty(data.getGiftUrl())) {
                    WebViewActivity.start(ExamReportActivity.this, null, data.getGiftUrl(), "2");
                    dialogGift.dismiss();
                }
            }
        });
        imgX.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogGift.dismiss();
            }
        });

        dialogGift.setContentView(view);
        VdsAgent.showDialog(dialogGift);
    }
}
