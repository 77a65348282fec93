/*
 * Fetches data for the wrong-question book through QuestionsApi and forwards each result to the
 * view. The bank list request shows a loading view while it runs and reports failures through
 * updateFail. The per-bank request shows no loading view and reports failures through
 * showErrorMessage. Both subscriptions are registered with addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.classes.wrong;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/***
 * 错题本
 */

public class WrongQuestionPresenter extends BasePresenter<WrongQuestionContract.View>
        implements WrongQuestionContract.Presneter {

    private Subscription subErrorQuestion;
    private Subscription subscriptionDesc;

    @Override
    public void requestWrongQuestion() {
        subErrorQuestion =
                QuestionsApi.errorQuestionList()
                        .doOnSubscribe(() -> getView().showLoadingView())
                        .doOnTerminate(() -> getView().hideLoadingView(false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<WrongQuestionContent>>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                getView().updateFail(msg);
                            }

                            @Override
                            protected void success(List<WrongQuestionContent> data) {
                                getView().updateIndexTop(data);
                            }
                        });
        addSubscription(subErrorQuestion);
    }

    @Override
    public void requestWrongQuestionDetial(int subjectId) {
        subscriptionDesc =
                QuestionsApi.myErrorQuestionList(subjectId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<WrongQuestionContentDetial>>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                // This path does not call updateFail, so the panels stay as they
                                // are.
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
