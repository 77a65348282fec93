package com.valrevio.kdtk.main.body.personal.newquestion;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

/**
 * 描述:最新习题
 */

public class NewQuestionPresenter extends BasePresenter<NewQuestionContract.View> implements NewQuestionContract.Presenter {
}
