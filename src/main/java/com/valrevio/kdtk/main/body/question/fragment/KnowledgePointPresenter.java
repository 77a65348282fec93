/*
 * Connects the knowledge-point view to two network calls and to the app's event bus. Each request
 * method subscribes to a QuestionsApi call through an ApiSubscriber, which delivers either an
 * error code, shown to the view as a message, or a model passed to the matching view update.
 * listenEvent forwards every CollectEvent from the bus to the view until stopListenEvent cancels
 * it. Every subscription is also passed to addSubscription from the base presenter.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.DoExerciseModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.event.CollectEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 知识点presenter
 */
public class KnowledgePointPresenter extends BasePresenter<KnowledgePointContract.View> implements KnowledgePointContract.Presenter {


    @Override
    public void listenEvent() {
        // Drops a still-active bus subscription first, so calling listenEvent twice does not
        // deliver each CollectEvent to the view twice.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }
        rxBusSubs = RxBus.getDefault()
                .toObservable(CollectEvent.class)
                .subscribe(new RxBusSubscriber<CollectEvent>() {
                    @Override
                    protected void onEvent(CollectEvent collectEvent) {
                        KnowledgePointPresenter.this.getView().showCollectView(collectEvent);

                    }
                });
        addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        // Precondition: listenEvent must have run first, because rxBusSubs is only assigned there.
        rxBusSubs.unsubscribe();
    }

    @Override
    public void requestDoExercise(int kpId) {
        // The knowledge-point id selects the exercise; on failure only the error code reaches the
        // view, not the throwable.
        subsDoExer = QuestionsApi.doExercise(kpId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<DoExerciseModel>() {
            @Override
            protected void error(String errorCode, Throwable re) {
                KnowledgePointPresenter.this.getView().showErrorMessage(errorCode);
            }

            @Override
            protected void success(DoExerciseModel doExerciseModel) {
                KnowledgePointPresenter.this.getView().updateDoExercise(doExerciseModel);
            }
        });
        addSubscription(subsDoExer);

    }

    @Override
    public void requestDetialPoint(int id) {
        subKnowledgePointDetial = QuestionsApi.getStudyPointDetail(id).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<StudyPoint>() {
            @Override
            protected void error(String errorCode, Throwable re) {
                KnowledgePointPresenter.this.getView().showErrorMessage(errorCode);
            }

            @Override
            protected void success(StudyPoint studyPoint) {
                KnowledgePointPresenter.this.getView().updateDetialKnowledgePoint(studyPoint);
            }
        });
        addSubscription(subKnowledgePointDetial);

    }

    /**
     * Each field holds only the latest subscription of its kind; a later call replaces it.
     */
    private Subscription rxBusSubs;
    private Subscription subsDoExer;
    private Subscription subKnowledgePointDetial;


}
