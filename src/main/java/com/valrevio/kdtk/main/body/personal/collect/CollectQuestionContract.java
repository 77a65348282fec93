package com.valrevio.kdtk.main.body.personal.collect;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;

import java.util.List;

/**
 * Pairs the collected-question screen with its presenter. The entry-list request answers through
 * updateWrongQuestion or updateFail, and the detail request answers through updateWrongDetial.
 */
public interface CollectQuestionContract extends BaseContract {

  interface Presenter extends BaseContract.Presenter {
    void requestWrongQuestion(int subjectId);

    /**
     * Despite the parameter name, the screen passes the id of the tapped list entry.
     */
    void requestWrongQuestionDetial(int subjectId);

  }

  interface View extends BaseContract.View {

    void updateWrongQuestion(List<WrongQuestionContent> wrongQuestionContentLists);

    void updateFail(String msg);

    void updateWrongDetial(List<WrongQuestionContentDetial> wrongQuestionContentDetialLists);
  }
}
