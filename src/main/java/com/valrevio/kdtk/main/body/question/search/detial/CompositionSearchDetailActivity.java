/*
 * Shows one question, looked up by id, with its options, its right answer letters, its analysis,
 * and, when the server provides them, a study tip and an explanation video. onCreate asks the
 * presenter for the detail and the tip. updateDetial then fills the page and, if the question has
 * a numeric chapter id, asks for the video. The loaded model and the isFavorite flag are the state
 * shared between the detail callback, the collection callbacks and the menu. Menu picks collect or
 * uncollect, share, report an error, or change the font size.
 */
package com.valrevio.kdtk.main.body.question.search.detial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.adapter.SearchDetailAdapter;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeFragment;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.TipsModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题目详情 (from a question search or a collected question): the question with its right answer,
 * the analysis, the explanation video and a study tip. The menu collects, shares, reports an
 * error or sets the font size. Extra: the question id as a string under "id".
 */
public class CompositionSearchDetailActivity extends AppMvpActivity<CompositionSearchDetialContract.Presenter>
        implements CompositionSearchDetialContract.View, View.OnClickListener, PopupMenu.OnItemClickListener, PlatformActionListener {

    private PopupMenu popupMenu;
    private TextView tvQuestionType, tvQuestion, tvAnswerResult, tvSolveGuide, tvVideo, tvTips;
    private SearchDetailAdapter detailAdapter;
    private ShareDialog shareDialog;
    private int questionId;
    /**
     * Stays null until updateDetial runs; the collect menu item uses this to refuse collecting
     * before the detail has loaded.
     */
    private QuestionsModel questionsModel;
    /**
     * Starts from the server's favorite flag and is then flipped only by the add and cancel
     * collection callbacks.
     */
    private boolean isFavorite;

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, CompositionSearchDetailActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_composition_search_detail);
        setImmersionBar(findViewById(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
        popupMenu = new PopupMenu(this, false);
        popupMenu.setOnItemClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("题目详情");
        findViewById(R.id.rl_left_back).setOnClickListener(this);
        View rlRight = findViewById(R.id.rl_right);
        rlRight.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_more)).setBackgroundResource(R.drawable.ic_horizontal_colon);
        tvQuestionType = (TextView) findViewById(R.id.tv_question_type);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvAnswerResult = (TextView) findViewById(R.id.tv_answer_result);
        tvSolveGuide = (TextView) findViewById(R.id.tv_solve_guide);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        RecyclerView rvOptions = (RecyclerView) findViewById(R.id.rv_list);
        rvOptions.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new SearchDetailAdapter();
        rvOptions.setAdapter(detailAdapter);
        // The saved font size is applied at startup to the question and analysis text. With no
        // saved preference, the layout's sizes are kept.
        TextFountSize textFountSize = TextFontPref.get(this);
        if (textFountSize != null) {
            QuestionAnalyzeFragment.setTextSize(textFountSize.getTextFont(), tvQuestion, tvSolveGuide);
        }
        shareDialog = new ShareDialog(this);

        // The "id" extra must be a numeric string, or parseInt throws.
        questionId = Integer.parseInt(getIntent().getStringExtra("id"));
        // The detail and the tip are requested independently; the video can only be requested
        // after the detail gives the chapter id.
        getPresenter().requestDetial(questionId);
        getPresenter().requestTips();
    }

    @Override
    public CompositionSearchDetialContract.Presenter createPresenter() {
        return new CompositionSearchDetialPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                onBackPressed();
                break;
            case R.id.rl_right:
                popupMenu.setCollect(isFavorite);
                popupMenu.showLocation(R.id.rl_right);
                break;
        }
    }

    @Override
    public void updateDetial(QuestionsModel data) {
        questionsModel = data;
        isFavorite = data.isFavorite();
        // The answer type is turned into a string once, then used both for the type label and for
        // every option row.
        String answerType = String.valueOf(data.getAnswerType());
        tvQuestionType.setText(QuestionAnalyzeFragment.typeName(answerType, data.getAnswerTypeText()));
        UiUtils.fillTextViewWithHtml(tvQuestion, data.getDescription());
        // An empty analysis shows "暂无解析" instead of a blank area.
        UiUtils.fillTextViewWithHtml(tvSolveGuide, TextUtils.isEmpty(data.getSolveGuide()) ? "暂无解析" : data.getSolveGuide());
        List<ExamAnswers> items = new ArrayList<>();
        StringBuilder rightLetters = new StringBuilder();
        List<ExamAnswers> options = data.getExamAnswers();
        // Each option's letter comes from its position. If the options at indexes 0 and 2 have
        // trueOption 1, rightLetters becomes "AC".
        for (int i = 0; i < options.size(); i++) {
            ExamAnswers option = options.get(i);
            // No answer of the user here, so only the right options are marked.
            items.add(new ExamAnswers(option.getItemId(), option.getTrueOption(), option.getDescription(), i, answerType, ""));
            if (option.getTrueOption() == 1) {
                rightLetters.append((char) ('A' + i));
            }
        }
        detailAdapter.setNewData(items);
        // With no options, the answer line is left unchanged rather than showing an empty "正确答案：".
        if (!options.isEmpty()) {
            tvAnswerResult.setText("正确答案：" + rightLetters);
        }
        // The emptiness check has to come first, because isDigitsOnly is true for an empty string.
        // For example, "12" requests video 12, while "" or "12a" requests nothing.
        if (!TextUtils.isEmpty(data.getChapterId()) && TextUtils.isDigitsOnly(data.getChapterId())) {
            getPresenter().requestVideo(Integer.parseInt(data.getChapterId()));
        }
    }

    @Override
    public void updateTips(TipsModel data) {
        // A tip is shown only when it is non-empty; otherwise the tip view is left as it was.
        if (data != null && !TextUtils.isEmpty(data.getTips())) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("小贴士：" + data.getTips());
        }
    }

    @Override
    public void updateVideo(QuestionCourseVideo data) {
        // The video line becomes visible only once a video has been delivered; if it never is, the
        // line keeps its layout visibility.
        tvVideo.setVisibility(View.VISIBLE);
        tvVideo.setText("视频解析：" + data.getName());
    }

    @Override
    public void addCollectScuu() {
        isFavorite = true;
        popupMenu.setCollect(true);
        showToast("收藏成功");
    }

    @Override
    public void cancleCollectScuu() {
        isFavorite = false;
        popupMenu.setCollect(false);
        showToast("取消收藏成功");
    }

    /**
     * menuIndex: 1 collect, 2 share, 3 report an error, 4 to 6 font size small to large.
     */
    @Override
    public void onClick(PopupMenu.MENUITEM item, String menuIndex) {
        switch (menuIndex) {
            case "1":
                // Collecting requires the loaded detail. Collection type 1 takes the question id
                // as its second argument.
                if (questionsModel == null) {
                    showToast("内容为空，不能收藏");
                } else if (isFavorite) {
                    getPresenter().cancleCollection(1, questionId, null, 0, null);
                } else {
                    getPresenter().addCollection(1, questionId, null, 0, null);
                }
                break;
            case "2":
                // Unlike the question itself, sharing uses a fixed link and fixed text.
                shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
                shareDialog.setShareUrl(Constants.ShareTeacherUrl);
                shareDialog.setShareTitle("民师题库——刷好题上好课");
                shareDialog.show(this);
                break;
            case "3":
                Bundle bundle = new Bundle();
                bundle.putInt("subtitleStatus", 0);
                bundle.putInt("referenceId", questionId);
                bundle.putInt("subjectId", 0);
                // Report type "3", with the question id as referenceId, marks the report as being
                // about a question.
                bundle.putString("type", "3");
                OpinionBackActivity.start(this, bundle);
                break;
            case "4":
            case "5":
            case "6":
                // Menu indexes 4 to 6 map to sizes 1 to 3 (for example, "6" gives "3"). The size
                // is saved and applied to the two text views, and the adapter is refreshed so the
                // option rows are rebound and can pick up the size.
                String fontSize = String.valueOf(Integer.parseInt(menuIndex) - 3);
                TextFontPref.set(this, new TextFountSize(fontSize));
                QuestionAnalyzeFragment.setTextSize(fontSize, tvQuestion, tvSolveGuide);
                detailAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareDialog.dismiss();
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shareDialog.dismiss();
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shareDialog.dismiss();
        showToast("分享取消");
    }
}
