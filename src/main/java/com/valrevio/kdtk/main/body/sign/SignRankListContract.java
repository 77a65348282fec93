/*
 * Pairs the leaderboard presenter, which fetches by group id, with view callbacks that receive
 * either the ranking or an error message.
 */
package com.valrevio.kdtk.main.body.sign;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.SignRankList;

public class SignRankListContract implements BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void requestSignRankList(int groupId);

    }

    interface View extends BaseContract.View {

        void updateSignData(SignRankList signRankList);

        void updateFail(String message);

    }

}
