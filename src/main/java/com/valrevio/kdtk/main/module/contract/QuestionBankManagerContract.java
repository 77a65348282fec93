/*
 * Declares the question-bank manager pair: one request loads a QuestionBankSubject and another
 * saves a teacher advice string, with a success and a failure callback for each. The presenter
 * interface is named Presneter, and implementers must use that exact name.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.QuestionBankSubject;

public interface QuestionBankManagerContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateQuestionBank(QuestionBankSubject questionBank);
        void updateFail(String errMsg);
        void saveSuss();
        void saveFail(String errMsg);
    }

    // 定义BasePresenter中的方法
    interface Presneter extends BaseContract.Presenter {
        void requestQuestionBanks();

        void saveTeacherQuestionBank(String teacherAdvice);
    }
}
