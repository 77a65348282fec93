/*
 * Loads one level of channels through QuestionsApi for the second-level screen. It shows the
 * loading view while the request runs and registers the Subscription with the base presenter.
 */
package com.valrevio.kdtk.main.body.question.channel;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChannelSecondListPresenter extends BasePresenter<ChannelSecondListContract.View> implements ChannelSecondListContract.Presenter {

    private Subscription subsChannel;

    @Override
    public void requestChannelList(int subjectId, int pid, int type) {
        subsChannel = QuestionsApi.getChannel(subjectId, pid, type)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ChildrenModel>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Errors are delivered only while the view is attached; otherwise they are
                        // dropped.
                        if (isViewAttached()) {
                            getView().updateFail(msg);
                        }
                    }

                    @Override
                    protected void success(List<ChildrenModel> data) {
                        // The subjectId captured from the request is passed along, so the view can
                        // hand it to each fragment it builds.
                        getView().updateChannelList(data, subjectId);
                    }
                });

        addSubscription(subsChannel);
    }
}
