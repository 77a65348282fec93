/*
 * Pairs the record screen's roles on top of BaseContract. The presenter offers init and
 * requestCompostion, and the view receives a record list through updateCompostions and offers
 * goInPage.
 */
package com.valrevio.kdtk.main.body.question.compostion.record;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CompstionRecord;

import java.util.List;

interface CompostionRecordContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter{
        void init();

        void requestCompostion();
    }

    interface View extends BaseContract.View{
        void updateCompostions(List<CompstionRecord> compstionRecords);

        void goInPage();
    }
}
