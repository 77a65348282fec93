/*
 * Runs the two network calls of the question-count screen. Each builds a QuestionsApi request that
 * shows the loading view when subscribed and hides it when it ends, success or error; success goes
 * to the view, and an error shows its message. Every subscription is handed to addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.setproblem;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ExerciseNumModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads and saves the member's question counts.
 */
public class SetProblemPresenter extends BasePresenter<SetProblemContract.View> implements SetProblemContract.Presenter {

    @Override
    public void requestExerciseNum() {
        // subscribeOn the main thread makes the subscription, and with it the loading callback in
        // doOnSubscribe, run on the main thread.
        Subscription subscription = QuestionsApi.getExerciseNum()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ExerciseNumModel>() {
                    @Override
                    protected void success(ExerciseNumModel data) {
                        // The model goes to the view unchanged; the view copies its three counts.
                        getView().updateExerciseNum(data);
                    }

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void saveExerciseNum(int intelligent, int special, int mistake) {
        // The three counts go in one request; the String reply is not read, any success counts as
        // saved.
        Subscription subscription = QuestionsApi.saveExerciseNum(intelligent, special, mistake)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void success(String data) {
                        getView().saveSuccess();
                    }

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }
                });
        addSubscription(subscription);
    }
}
