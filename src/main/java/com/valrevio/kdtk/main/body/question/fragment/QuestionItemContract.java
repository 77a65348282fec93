/*
 * Contract for one question page: the presenter loads a question by exam id and starts or stops
 * event listening, while the view receives either the loaded QuestionsModel or a failure message
 * and is handed QuestionFontEvent values.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;

/**
 * 答题页的一道题: 加载题目详情, 监听字体大小事件
 */
public interface QuestionItemContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateQuestionItem(QuestionsModel questionsModel);

        void updateQuestionFail(String msg);

        void collectEvent(QuestionFontEvent collectEvent);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Pair with stopListenEvent around the visible period.
         */
        void listenEvent();

        void stopListenEvent();

        /**
         * Each request ends in exactly one of the view's two results: updateQuestionItem on
         * success or updateQuestionFail with a message.
         */
        void requestQuestionItem(int examId);
    }
}
