/*
 * Requests an exam paper for a course, topic and channel, and passes the returned ExamItem list to
 * the view's updateViewPage. A loading view is shown on subscribe and hidden on termination.
 * Failures show the ApiSubscriber's message as a toast, and the Subscription is registered through
 * BasePresenter's addSubscription.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChannelSecondPresenter extends BasePresenter<ChannelSecondContract.View> implements ChannelSecondContract.Presenter {


    private Subscription subsPaper;

    @Override
    public void requestExamInfo(int courseId, int zhantiId, Integer channelId) {
        // doOnSubscribe sits before subscribeOn on the main thread, so showLoadingView runs on the
        // main thread when the request starts.
        subsPaper = QuestionsApi.createPaper(courseId, zhantiId, channelId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ExamItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ExamItem> data) {
                        getView().updateViewPage(data);
                    }
                });
        addSubscription(subsPaper);
    }

    @Override
    public void listenEvent() {
    }

    @Override
    public void stopListenEvent() {
    }
}
