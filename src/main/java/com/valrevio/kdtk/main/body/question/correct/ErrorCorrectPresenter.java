/*
 * Implements the feedback contract on BasePresenter; the activity calls requestSend only after the
 * user has entered non-empty text.
 */
package com.valrevio.kdtk.main.body.question.correct;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class ErrorCorrectPresenter extends BasePresenter<ErrorCorrectContract.View> implements ErrorCorrectContract.Presenter {


    @Override
    public void requestSend() {

    }

}
