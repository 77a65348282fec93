/*
 * Contract implemented by both WriteCompleteActivity and WriteCompositionActivity: presenter with
 * init and requestCompostion, view with doAction.
 */
package com.valrevio.kdtk.main.body.question.compostion.write;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface WriteCompleteContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter{
        void init();

        void requestCompostion();
    }

    interface View extends BaseContract.View{
        void doAction();
    }
}
