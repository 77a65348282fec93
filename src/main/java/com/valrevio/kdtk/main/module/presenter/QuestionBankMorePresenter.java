/*
 * Binds the QuestionBankMoreContract view to BasePresenter and adds no members, so all of its
 * behaviour is inherited.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.QuestionBankMoreContract;

public class QuestionBankMorePresenter extends BasePresenter<QuestionBankMoreContract.View> implements QuestionBankMoreContract.Presneter {

}
