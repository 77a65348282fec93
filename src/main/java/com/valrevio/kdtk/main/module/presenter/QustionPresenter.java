/*
 * Implements QuestionContract.Presenter on top of BasePresenter, and both listenEvent and
 * stopEvent have empty bodies, so calling them has no effect.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.QuestionContract;

public class QustionPresenter extends BasePresenter<QuestionContract.View> implements QuestionContract.Presenter {

    @Override
    public void listenEvent() {

    }

    @Override
    public void stopEvent() {

    }
}
