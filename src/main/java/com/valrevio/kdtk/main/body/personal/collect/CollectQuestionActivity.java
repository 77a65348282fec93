/*
 * Lists question-bank entries that hold the user's collected questions and opens an analysis
 * screen for one entry's questions. onCreate clears the stored answer and analysis lists, then
 * asks the presenter for the entry list. A tap on an entry with a nonzero favorite count asks for
 * its questions. updateWrongDetial turns those questions into two parallel lists, stores them
 * through AnswerParamPref and QuestionAnaylzePref, and starts QuestionAnalyzeActivity. An
 * UpdateCollectQusetion event reloads the entry list, so the screen stays registered on the
 * EventBus from onCreate until onDestroy.
 */
package com.valrevio.kdtk.main.body.personal.collect;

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
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.personal.adapter.CollectQuestionAdapter;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.model.busevent.UpdateCollectQusetion;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.AnswerParamPref;
import com.valrevio.kdtk.main.pref.QuestionAnaylzePref;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的考题
 */
public class CollectQuestionActivity extends AppMvpActivity<CollectQuestionContract.Presenter> implements CollectQuestionContract.View, View.OnClickListener {

  private RelativeLayout rlBack;
  private TextView tvTitle;
  private RecyclerView fr_course_catalog_rv;
  private CollectQuestionAdapter collectQuestionAdapter;
  /**
   * Set only when a non-empty list arrives; the item click listener reads it by adapter position.
   */
  private List<WrongQuestionContent> wrongQuestionContentListsOne;
  private LinearLayout ll_visiable;
  private RelativeLayout rlNone;
  private ImageView img_01;
  private TextView tv_02;
  /**
   * Rebuilt on each detail response and written to preferences before the analysis screen starts.
   */
  private List<AnswerParam> errorAnwserParamLists;
  private List<ChoiceAnswer> choiceAnswerErrorLists;

  public static void start(Context context) {
    Intent starter = new Intent(context, CollectQuestionActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected boolean isImmersionBarEnabled() {
    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_wrong_question);
    final View toolbar = findViewById(R.id.toolbar);
    setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    //注册event
    EventBus.getDefault().register(this);
    initView();
    // Leftovers from an earlier visit are cleared before any request, ahead of a new detail
    // response writing fresh lists.
    QuestionAnaylzePref.clearError(CollectQuestionActivity.this);
    AnswerParamPref.clearError(CollectQuestionActivity.this);
    errorAnwserParamLists = new ArrayList<>();
    choiceAnswerErrorLists = new ArrayList<>();
    // The entry list is requested with the fixed value 1; the event handler below reloads with the
    // same value.
    getPresenter().requestWrongQuestion(1);
  }

  public void initView() {
    rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
    rlNone = (RelativeLayout) findViewById(R.id.rl_none);
    fr_course_catalog_rv = (RecyclerView) findViewById(R.id.fr_course_catalog_rv);
    img_01 = (ImageView) findViewById(R.id.img_01);
    tv_02 = (TextView) findViewById(R.id.tv_02);
    img_01.setBackgroundResource(R.drawable.collectionquiz);
    tv_02.setText("您还没有收藏考题");
    rlBack.setOnClickListener(this);
    tvTitle.setText("收藏考题");
    final DividerItemDecoration deco = new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x));
    fr_course_catalog_rv.addItemDecoration(deco);
    collectQuestionAdapter = new CollectQuestionAdapter();
    collectQuestionAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
      @Override
      public void onClick(View v, int position) {
        // Entries with no favorites get a message instead of a detail request. As a result,
        // updateWrongDetial only follows taps on entries that report at least one collected
        // question.
        if (wrongQuestionContentListsOne.get(position).getFavoriteCount() > 0) {
          getPresenter().requestWrongQuestionDetial(wrongQuestionContentListsOne.get(position).getId());
        }else {
          showErrorMessage("该题库还没有收藏考题，快去刷题吧");
        }
      }
    });
    fr_course_catalog_rv.setAdapter(collectQuestionAdapter);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.rl_left_back:
        finish();
        break;
    }
  }

  @Override
  public void updateWrongQuestion(List<WrongQuestionContent> wrongQuestionContentLists) {
    // An empty result shows the empty view, but the adapter and wrongQuestionContentListsOne keep
    // the previous list, which stays hidden.
    if (wrongQuestionContentLists.size() > 0) {
      wrongQuestionContentListsOne = wrongQuestionContentLists;
      collectQuestionAdapter.setWrongQuestionContentArrayList(wrongQuestionContentLists);
      collectQuestionAdapter.notifyDataSetChanged();
      ll_visiable.setVisibility(View.VISIBLE);
      rlNone.setVisibility(View.GONE);
    } else {
      ll_visiable.setVisibility(View.GONE);
      rlNone.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void updateFail(String msg) {
    // Any failure of the entry list falls back to the empty view.
    ll_visiable.setVisibility(View.GONE);
    rlNone.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateWrongDetial(List<WrongQuestionContentDetial> wrongQuestionContentDetialLists) {
    // Both lists are cleared first, so repeated taps do not pile up questions from earlier
    // entries.
    choiceAnswerErrorLists.clear();
    errorAnwserParamLists.clear();
    if (wrongQuestionContentDetialLists.size() > 0) {
      for (int i = 0; i < wrongQuestionContentDetialLists.size(); i++) {
        // Answer type 8 yields one pair per subtitle, numbered from 1 within that question, with
        // AnswerParam flag "1" and the subtitle id. Every other type yields one pair numbered by
        // its position in the whole list, with flag "0". For [plain, type 8 with two subtitles,
        // plain], the numbers run "1", "1", "2", "3".
        if (wrongQuestionContentDetialLists.get(i).getAnswerType() == 8) {
          for (int j = 0; j < wrongQuestionContentDetialLists.get(i).getExamSubtitles().size(); j++) {
            ChoiceAnswer choiceAnswer = new ChoiceAnswer("" + wrongQuestionContentDetialLists.get(i).getExamSubtitles().get(j).getId(), "" + (j + 1), "2");
            choiceAnswerErrorLists.add(choiceAnswer);
            AnswerParam answerParam = new AnswerParam(wrongQuestionContentDetialLists.get(i).getId(), "1", wrongQuestionContentDetialLists.get(i).getExamSubtitles().get(j).getId(), "");
            errorAnwserParamLists.add(answerParam);
          }
        } else {
          ChoiceAnswer choiceAnswer = new ChoiceAnswer("" + wrongQuestionContentDetialLists.get(i).getId(), "" + (i + 1), "2");
          choiceAnswerErrorLists.add(choiceAnswer);
          AnswerParam answerParam = new AnswerParam(wrongQuestionContentDetialLists.get(i).getId(), "0", "");
          errorAnwserParamLists.add(answerParam);
        }
      }
    }
    // The lists are stored even when the response was empty, and the analysis screen still starts
    // afterwards.
    AnswerParamPref.setError(CollectQuestionActivity.this, errorAnwserParamLists);
    QuestionAnaylzePref.setError(CollectQuestionActivity.this, choiceAnswerErrorLists);
    // All three bundle values are fixed at "0" for this entry point.
    final Bundle bundle = new Bundle();
    bundle.putString("type", "0");
    bundle.putString("position", "0");
    bundle.putString("isHaveSubjectId", "0");
    QuestionAnalyzeActivity.start(CollectQuestionActivity.this, bundle);
  }

  @Override
  public CollectQuestionContract.Presenter createPresenter() {
    return new CollectQuestionPresenter();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }//接受event 事件 并刷新页面

  /**
   * The onEventMainThread name makes the EventBus deliver UpdateCollectQusetion posts on the main
   * thread. Each post reloads the entry list with the same argument that onCreate uses.
   */
  public void onEventMainThread(UpdateCollectQusetion clockEvent) {
    getPresenter().requestWrongQuestion(1);
  }
}
