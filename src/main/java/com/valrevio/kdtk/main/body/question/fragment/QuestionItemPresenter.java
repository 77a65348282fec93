/*
 * Presenter for the question fragment. listenEvent subscribes to QuestionFontEvent on the RxBus
 * and forwards each event to the view's collectEvent, and stopListenEvent ends that subscription.
 * requestQuestionItem fetches a QuestionsModel through QuestionsApi and sends the success or the
 * error message to the view.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionItemPresenter extends BasePresenter<QuestionItemContract.View> implements QuestionItemContract.Presenter {
    private Subscription rxBusSubs;
    private Subscription subsQuestion;

    @Override
    public void listenEvent() {
        rxBusSubs = RxBus.getDefault()
                .toObservable(QuestionFontEvent.class)
                .subscribe(new RxBusSubscriber<QuestionFontEvent>() {
                    @Override
                    protected void onEvent(QuestionFontEvent collectEvent) {
                        getView().collectEvent(collectEvent);
                    }
                });
        addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        // rxBusSubs is set only by listenEvent, so this must follow a listenEvent call; the
        // fragment pairs them in onResume and onStop.
        if (!rxBusSubs.isUnsubscribed())
            rxBusSubs.unsubscribe();
    }

    @Override
    public void requestQuestionItem(int examId) {
        // Returns early when RxUtils.checkSubscribing reports the previous request's subscription,
        // so repeated calls don't start a second fetch.
        if (RxUtils.checkSubscribing(subsQuestion)) {
            return;
        }
        subsQuestion = QuestionsApi.searchDetial(examId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QuestionsModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateQuestionFail(msg);
                    }

                    @Override
                    protected void success(QuestionsModel data) {
                        getView().updateQuestionItem(data);
                    }
                });
        // Registers the request with the base presenter's subscription tracking, as listenEvent
        // does for the bus subscription.
        addSubscription(subsQuestion);
    }

}
