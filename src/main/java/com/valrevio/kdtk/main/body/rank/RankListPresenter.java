/*
 * Chooses one of four requests from the ranking type and id, and starts it through load so the
 * loading view brackets the request. It then hands the parsed model to the matching view update,
 * or the error message to updateFail. Every branch assigns subRank, which is then passed to
 * addSubscription.
 */
package com.valrevio.kdtk.main.body.rank;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.PredictionRankModel;
import com.valrevio.kdtk.main.model.QuestionsIndexRank;
import com.valrevio.kdtk.main.model.RankListModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Observable;
import rx.Subscription;

/**
 * Loads one ranking: a channel's practice ranking, a paper's ranking, or the predicted-score
 * ranking (total, or one subject's).
 */
public class RankListPresenter extends BasePresenter<RankListContract.View>
        implements RankListContract.Presenter {

    /**
     * The predicted-score rankings list the top 100.
     */
    private static final int PREDICTION_TOP_N = 100;

    /**
     * Overwritten by each requestRankList call; it is read only to pass the new subscription to
     * addSubscription.
     */
    private Subscription subRank;

    @Override
    public void requestRankList(int type, int id) {
        // Types 0, 2, 3 and any unknown value fall to default, the paper ranking, which matches
        // the activity reading paperId for every type other than 1 and 4.
        switch (type) {
            case 1:
                subRank = load(QuestionsApi.getRankList(id), new ApiSubscriber<RankListModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateFail(msg);
                    }

                    @Override
                    protected void success(RankListModel data) {
                        getView().updateChannelRank(data);
                    }
                });
                break;
            // The check is id > 0, so a negative id also falls to the total ranking. For example,
            // type 4 with id 3 asks for subject 3's top 100, while id 0 or -1 asks for the total
            // top 100.
            case 4:
                // subjectId 0 means the ranking by total predicted score.
                Observable<PredictionRankModel> prediction = id > 0
                        ? QuestionsApi.getSigleRankList(PREDICTION_TOP_N, id)
                        : QuestionsApi.getTotalRankList(PREDICTION_TOP_N);
                subRank = load(prediction, new ApiSubscriber<PredictionRankModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateFail(msg);
                    }

                    @Override
                    protected void success(PredictionRankModel data) {
                        getView().updatePredictionRank(data);
                    }
                });
                break;
            default:
                subRank = load(QuestionsApi.getQuestionRank(id), new ApiSubscriber<QuestionsIndexRank>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateFail(msg);
                    }

                    @Override
                    protected void success(QuestionsIndexRank data) {
                        getView().updatePaperRank(data);
                    }
                });
                break;
        }
        // Runs after whichever branch was taken, since each branch assigns subRank before its
        // break.
        addSubscription(subRank);
    }

    /**
     * The loading view shows on subscribe and hides on terminate, after success or error.
     */
    private <T> Subscription load(Observable<T> observable, ApiSubscriber<T> subscriber) {
        // subscribe is called at once, so the request starts inside requestRankList rather than
        // later.
        return observable
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribe(subscriber);
    }
}
