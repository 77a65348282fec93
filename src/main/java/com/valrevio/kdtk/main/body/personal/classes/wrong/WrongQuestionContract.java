/*
 * Contract for the wrong-question book front page: the presenter fetches the bank list and one
 * bank's wrong questions, and the view shows the list or a failure, or hands the questions on to
 * analysis.
 */
package com.valrevio.kdtk.main.body.personal.classes.wrong;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;

import java.util.List;

/***
 * 错题本首页
 */

public interface WrongQuestionContract extends BaseContract {
    interface View extends BaseContract.View {
        void updateIndexTop(List<WrongQuestionContent> wrongQuestionContentLists);

        void updateFail(String msg);

        void updateWrongDetial(List<WrongQuestionContentDetial> wrongQuestionContentDetialLists);
    }

    interface Presneter extends BaseContract.Presenter {
        void requestWrongQuestion();

        void requestWrongQuestionDetial(int id);
    }
}
