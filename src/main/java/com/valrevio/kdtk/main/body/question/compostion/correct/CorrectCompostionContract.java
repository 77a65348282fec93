/*
 * Contract for the correction screen: an empty view interface plus a presenter with a single
 * request method.
 */
package com.valrevio.kdtk.main.body.question.compostion.correct;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface CorrectCompostionContract extends BaseContract {

    interface View extends BaseContract.View {
    }

    interface Presenter extends BaseContract.Presenter {
        void request();
    }
}
