/*
 * Fetches the collected-question entry list, and one entry's question details, through
 * QuestionsApi and forwards each result to the view. A list failure goes to updateFail, which
 * swaps in the empty view. A detail failure only shows a message, so the current list stays
 * visible. Each subscription is handed to the base presenter's addSubscription, and the latest one
 * is also kept in a field that the next request overwrites.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 收藏考题逻辑
 */
public class CollectQuestionPresenter extends BasePresenter<CollectQuestionContract.View> implements CollectQuestionContract.Presenter {

  private Subscription subsCollect;
  private Subscription subscriptionDesc;
  @Override
  public void requestWrongQuestion(int subjectId) {
    subsCollect = QuestionsApi.getTeacherWrongQuestion(subjectId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<WrongQuestionContent>>() {
      @Override
      protected void error(String msg, Throwable e) {
        getView().updateFail(msg);
      }

      @Override
      protected void success(List<WrongQuestionContent> data) {
        getView().updateWrongQuestion(data);
      }
    });
    addSubscription(subsCollect);
  }

  @Override
  public void requestWrongQuestionDetial(int subjectId) {
    subscriptionDesc = QuestionsApi.getCollectQuestionDetial(subjectId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<WrongQuestionContentDetial>>() {
      @Override
      protected void error(String msg, Throwable e) {
        getView().showErrorMessage(msg);
      }

      @Override
      protected void success(List<WrongQuestionContentDetial> data) {
        getView().updateWrongDetial(data);
      }
    });
    addSubscription(subscriptionDesc);
  }

}
