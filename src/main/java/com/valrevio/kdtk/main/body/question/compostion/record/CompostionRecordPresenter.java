/*
 * Presenter the record screen creates in createPresenter, bound to that view through
 * BasePresenter; neither contract method touches the view.
 */
package com.valrevio.kdtk.main.body.question.compostion.record;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class CompostionRecordPresenter extends BasePresenter<CompostionRecordContract.View> implements CompostionRecordContract.Presenter{

    @Override
    public void init() {
    }

    @Override
    public void requestCompostion() {

    }
}
