/*
 * Presenter for the correction screen, bound to CorrectCompostionContract.View and created by
 * CorrectCompostionActivity.createPresenter.
 */
package com.valrevio.kdtk.main.body.question.compostion.correct;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class CorrectCompostionPresenter extends BasePresenter<CorrectCompostionContract.View> implements CorrectCompostionContract.Presenter {

    @Override
    public void request() {

    }
}
