/*
 * Declares this screen's MVP pair: the view receives a list of Composition entries and a
 * page-entry call, while the presenter exposes init and a request for compositions.
 */
package com.valrevio.kdtk.main.body.question.compostion;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Composition;

import java.util.List;

interface CompostionContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateCompostions(List<Composition> compositionLists);

        void goInPage();
    }

    interface Presenter extends BaseContract.Presenter {
        void init();

        void requestCompostion();
    }
}
