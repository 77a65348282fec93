/*
 * Joins the ranking screen and its loader: the view passes a ranking type and an id to
 * requestRankList, and the presenter answers through the update method for that kind of ranking,
 * or through updateFail with a message to show.
 */
package com.valrevio.kdtk.main.body.rank;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.PredictionRankModel;
import com.valrevio.kdtk.main.model.QuestionsIndexRank;
import com.valrevio.kdtk.main.model.RankListModel;

/**
 * 描述：排行榜合同类。type 1 专项练习（channelId），4 预测分（subjectId，0 为总分），其余为试卷（paperId）
 */
public class RankListContract implements BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void requestRankList(int type, int id);
    }

    interface View extends BaseContract.View {

        void updateChannelRank(RankListModel rankListModel);

        void updatePaperRank(QuestionsIndexRank questionsIndexRank);

        void updatePredictionRank(PredictionRankModel predictionRankModel);

        void updateFail(String message);
    }
}
