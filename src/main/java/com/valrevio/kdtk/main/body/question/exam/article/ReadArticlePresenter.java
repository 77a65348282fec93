/*
 * Implements ReadArticleContract.Presenter with empty methods, so loading questions and listening
 * for events have no effect.
 */
package com.valrevio.kdtk.main.body.question.exam.article;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

public class ReadArticlePresenter extends BasePresenter<ReadArticleContract.View> implements ReadArticleContract.Presenter {
    @Override
    public void getExamQuestion() {

    }

    @Override
    public void listenEvent() {

    }

    @Override
    public void stopListenEvent() {

    }
}
