/*
 * Each request subscribes to a QuestionsApi observable, sends a success result to a View callback
 * and an error message to showToast, and registers the Subscription through addSubscription. The
 * detail request and the collection add and remove show the loading view while they run. A
 * repeated detail request is ignored while one is in flight, whereas add and cancel drop the
 * running call and start over. Tips and video start a fresh request on every call without checking
 * the previous one.
 */
package com.valrevio.kdtk.main.body.question.search.detial;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TipsModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CompositionSearchDetialPresenter extends BasePresenter<CompositionSearchDetialContract.View> implements CompositionSearchDetialContract.Presenter {

    /**
     * Each field keeps the latest Subscription for one request type, so a later call can test or
     * cancel it.
     */
    private Subscription subsDetial;
    private Subscription subsAdd_;
    private Subscription subsCancle_;
    private Subscription subscription;
    private Subscription subscVideo;

    @Override
    public void requestDetial(int examId) {
        // While an earlier detail request is still subscribing, this call does nothing, so
        // repeated calls don't stack duplicate loads.
        if (!RxUtils.checkSubscribing(subsDetial)) {
            subsDetial = QuestionsApi.searchDetial(examId)
                    .doOnSubscribe(() -> getView().showLoadingView())
                    .doOnTerminate(() -> getView().hideLoadingView(false)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<QuestionsModel>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            // Both callbacks check isViewAttached because the response may arrive
                            // after the view is gone.
                            if (isViewAttached()) {
                                getView().showToast(msg);
                            }
                        }

                        @Override
                        protected void success(QuestionsModel data) {
                            if (isViewAttached()) {
                                getView().updateDetial(data);
                            }
                        }
                    });
            addSubscription(subsDetial);
        }
    }

    @Override
    public void addCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Unlike the detail request, a running add is unsubscribed and replaced, so only the
        // latest arguments get a callback.
        if (RxUtils.checkSubscribing(subsAdd_)) {
            subsAdd_.unsubscribe();
        }
        subsAdd_ = QuestionsApi.addCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String data) {
                        // The returned String is not used; reaching success alone tells the view
                        // the add went through.
                        getView().addCollectScuu();
                    }
                });
        addSubscription(subsAdd_);
    }

    @Override
    public void cancleCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Cancellation is tracked apart from subsAdd_, so starting a cancel does not stop a
        // pending add.
        if (RxUtils.checkSubscribing(subsCancle_)) {
            subsCancle_.unsubscribe();
        }
        subsCancle_ = QuestionsApi.removeCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String data) {
                        getView().cancleCollectScuu();
                    }
                });
        addSubscription(subsCancle_);
    }

    @Override
    public void requestTips() {
        // There is no loading view, no in-flight check and no subscribeOn here; each call
        // overwrites the field, leaving any earlier subscription reachable only through
        // addSubscription.
        subscription = QuestionsApi.getTips().subscribe(new ApiSubscriber<TipsModel>() {
            @Override
            protected void error(String msg, Throwable e) {
                getView().showToast(msg);
            }

            @Override
            protected void success(TipsModel data) {
                getView().updateTips(data);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void requestVideo(int chapterId) {
        // chapterId goes straight to the API; like tips, this request has no loading view and no
        // guard against overlap.
        subscVideo = QuestionsApi.getCourseVideo(chapterId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<QuestionCourseVideo>() {
            @Override
            protected void error(String msg, Throwable e) {
                getView().showToast(msg);
            }

            @Override
            protected void success(QuestionCourseVideo data) {
                getView().updateVideo(data);
            }
        });
        addSubscription(subscVideo);
    }
}
