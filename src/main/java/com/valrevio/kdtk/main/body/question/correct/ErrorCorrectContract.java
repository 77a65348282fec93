/*
 * Pairs the feedback screen's view, which adds updateView, with a presenter that adds requestSend,
 * on top of the BaseContract types.
 */
package com.valrevio.kdtk.main.body.question.correct;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface ErrorCorrectContract extends BaseContract {

    interface View extends BaseContract.View {
       void updateView();
    }

    interface Presenter extends BaseContract.Presenter {
        void requestSend();

    }

}
