/*
 * Drives a question bank screen: it loads the bank subjects and saves a teacher's chosen ids,
 * passing each result or error message to the attached view. Both calls build a request from
 * QuestionsApi and subscribe with an ApiSubscriber that splits the outcome into success and error.
 * Each subscription is then registered with the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.module.contract.QuestionBankManagerContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionBankManagerPresenter extends BasePresenter<QuestionBankManagerContract.View> implements QuestionBankManagerContract.Presneter {

    private Subscription subQuestionBanks;

    private Subscription subSaveBankQuestion;

    @Override
    public void requestQuestionBanks() {
        // The loading view is shown when the request is subscribed and hidden when the stream
        // terminates, so a success and a failure both clear it.
        subQuestionBanks = QuestionsApi.questionBank()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QuestionBankSubject>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().updateFail(msg);
                    }

                    @Override
                    protected void success(QuestionBankSubject data) {
                        getView().updateQuestionBank(data);
                    }
                });
        addSubscription(subQuestionBanks);
    }


    @Override
    public void saveTeacherQuestionBank(String ids) {
        // Unlike the bank load, saving shows no loading view, and the view learns the outcome only
        // through saveSuss or saveFail.
        subSaveBankQuestion = QuestionsApi.saveTeacherQuestionBank(ids)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().saveFail(msg);
                    }

                    @Override
                    protected void success(String data) {
                        getView().saveSuss();
                    }
                });
        addSubscription(subSaveBankQuestion);
    }

}
