/*
 * Presenter for the composition list screen, bound to CompostionContract.View through
 * BasePresenter and created by CompositionActivity.createPresenter.
 */
package com.valrevio.kdtk.main.body.question.compostion;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class CompostionPresenter extends BasePresenter<CompostionContract.View> implements CompostionContract.Presenter {
    @Override
    public void init() {

    }

    @Override
    public void requestCompostion() {

    }
}
