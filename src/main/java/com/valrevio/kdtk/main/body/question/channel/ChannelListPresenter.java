/*
 * Serves the first-level channel screen by turning view requests into QuestionsApi calls and
 * passing results back through the contract's View methods. Both network requests show the loading
 * view on subscribe and hide it when the stream terminates. Each Subscription is handed to
 * addSubscription so the base presenter can track it. listenEvent separately subscribes to
 * UpdateFirstChannelEvent on the shared RxBus and relays every event to the view, and
 * stopListenEvent cancels only that subscription.
 */
package com.valrevio.kdtk.main.body.question.channel;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.event.UpdateFirstChannelEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChannelListPresenter extends BasePresenter<ChannelListContract.View> implements ChannelListContract.Presenter{

    /**
     * Set by listenEvent. stopListenEvent dereferences it, so listenEvent must have run before
     * stopListenEvent is called.
     */
    private Subscription subscEventOne;
    private Subscription subsChannel,subsPaper;

    @Override
    public void requestExamInfo(int subjectId, int classifyType,Integer classifyId) {
        subsPaper = QuestionsApi.createPaper(subjectId,classifyType,classifyId)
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
                        getView().updateExamInfo(data);
                    }
                });
        addSubscription(subsPaper);
    }

    @Override
    public void requestChannelList(int subjectId, int pid, int type) {
        // subscribeOn the main thread makes the doOnSubscribe callback, which touches the loading
        // view, run on the UI thread.
        subsChannel = QuestionsApi.getChannel(subjectId,pid,type)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ChildrenModel>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Failures reach the view only while it is attached, so an error that
                        // arrives after the screen is gone is dropped.
                        if (isViewAttached()) {
                            getView().updateFail(msg);
                        }
                    }

                    @Override
                    protected void success(List<ChildrenModel> data) {
                        getView().updateChannelList(data);
                    }
                });

        addSubscription(subsChannel);
    }

    @Override
    public void listenEvent() {
        subscEventOne = RxBus.getDefault()
                .toObservable(UpdateFirstChannelEvent.class)
                .subscribe(new RxBusSubscriber<UpdateFirstChannelEvent>() {
                    @Override
                    protected void onEvent(UpdateFirstChannelEvent updateFirstChannelEvent) {
                        getView().updateChannelEvent(updateFirstChannelEvent);
                    }
                });

        addSubscription(subscEventOne);
    }

    @Override
    public void stopListenEvent() {
        // Unsubscribes only the event stream; the network subscriptions stay registered with the
        // base presenter through addSubscription.
        subscEventOne.unsubscribe();
    }
}
