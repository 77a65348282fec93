/*
 * Declares the same members as WriteCompleteContract, a presenter with init and requestCompostion
 * and a view with doAction, on BaseContract.
 */
package com.valrevio.kdtk.main.body.question.compostion.write;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface WriteCompostionContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter{
        void init();

        void requestCompostion();
    }

    interface View extends BaseContract.View{
        void doAction();
    }
}
