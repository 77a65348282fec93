/*
 * Pairs a view that receives wrong-question list updates, with a clear flag and a new-item count,
 * with a presenter that loads them for a subject id.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.WrongQuestionContent;

import java.util.List;

public interface WrongQuestionFragmentContract  extends BaseContract {
    interface View extends BaseContract.View{
       void updateWrongQuestion(boolean isClear, List<WrongQuestionContent> childrenListParent,int newItemNum );
    }

    interface Presenter extends BaseContract.Presenter{
        void requestWrongQuestionList(boolean isRefresh,int subId);
    }
}
