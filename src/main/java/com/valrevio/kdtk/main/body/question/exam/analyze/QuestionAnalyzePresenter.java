/*
 * Drives a question-analysis screen. It loads a question's details and its course video, adds or
 * removes a collection entry for the item, and forwards font-size events from the shared RxBus to
 * the view. Each request is an Rx subscription started on the main thread, kept in its own field
 * and handed to addSubscription from BasePresenter. Results and error messages go back to the view
 * through QuestionAnalyzeContract.View. stopListenEvent ends the bus subscription that listenEvent
 * started.
 */
package com.valrevio.kdtk.main.body.question.exam.analyze;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.event.AnalyzeFontEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionAnalyzePresenter extends BasePresenter<QuestionAnalyzeContract.View> implements QuestionAnalyzeContract.Presenter {
    /**
     * Each kind of request has its own field, so each can be checked or cancelled separately;
     * stopListenEvent also reads rxBusSubs.
     */
    private Subscription subsDetial, subsAddQuestionAny, subsCancleQuestionAny, subscVideo, rxBusSubs;

    @Override
    public void requestQuestionInfo(int id) {
        // A new detail request starts only when RxUtils.checkSubscribing returns false for the
        // previous one; otherwise the call does nothing, so repeated calls do not issue duplicate
        // loads.
        if (!RxUtils.checkSubscribing(subsDetial)) {
            subsDetial = QuestionsApi.searchDetial(id)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<QuestionsModel>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            // The view is checked before use because the response can arrive after
                            // the view has detached.
                            if (isViewAttached()) {
                                getView().showToast(msg);
                            }
                        }

                        @Override
                        protected void success(QuestionsModel model) {
                            if (isViewAttached()) {
                                getView().updateView(model);
                            }
                        }
                    });
            addSubscription(subsDetial);
        }
    }

    @Override
    public void addCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Unlike the detail request, a pending add is cancelled and replaced, so only the latest
        // add reports back.
        if (RxUtils.checkSubscribing(subsAddQuestionAny)) {
            subsAddQuestionAny.unsubscribe();
        }
        // Because subscribeOn(mainThread) sits below it, the loading callback runs on the main
        // thread; doOnTerminate hides the loading view on both success and error.
        subsAddQuestionAny = QuestionsApi.addCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String json) {
                        getView().addCollectScuu();
                    }
                });
        addSubscription(subsAddQuestionAny);
    }

    @Override
    public void cancleCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Removals follow the same rule as addCollection: a pending removal is replaced by the new
        // one.
        if (RxUtils.checkSubscribing(subsCancleQuestionAny)) {
            subsCancleQuestionAny.unsubscribe();
        }
        subsCancleQuestionAny = QuestionsApi.removeCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String json) {
                        getView().cancleCollectScuu();
                    }
                });
        addSubscription(subsCancleQuestionAny);
    }

    @Override
    public void requestVideo(int id) {
        // Every call starts a new video request and overwrites subscVideo; this method does not
        // cancel earlier requests.
        subscVideo = QuestionsApi.getCourseVideo(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QuestionCourseVideo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(QuestionCourseVideo videoUrlModel) {
                         getView().updateVideo(videoUrlModel);
                    }
                });
        addSubscription(subscVideo);
    }

    @Override
    public void listenEvent() {
        // Dropping any existing bus subscription first means repeated calls, such as one per
        // resume, do not deliver each font event more than once.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }
        rxBusSubs = RxBus.getDefault().toObservable(AnalyzeFontEvent.class)
                .subscribe(new RxBusSubscriber<AnalyzeFontEvent>() {
                    @Override
                    protected void onEvent(AnalyzeFontEvent analyzeFontEvent) {
                        // Only AnalyzeFontEvent instances posted to the default bus reach this
                        // point, and each is passed unchanged to the view.
                        getView().changeFontSize(analyzeFontEvent);
                    }

                });
        addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        // Ends the font-event subscription created by listenEvent, so listenEvent must have been
        // called at least once before this.
        rxBusSubs.unsubscribe();
    }
}
