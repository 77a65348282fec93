/*
 * Fragment that acts as the View of WrongQuestionFragmentContract and receives wrong-question list
 * updates through updateWrongQuestion, with its presenter supplied by createPresenter.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.model.WrongQuestionContent;

import java.util.List;

public class WrongQuestionFragment  extends BaseFragment<WrongQuestionFragmentContract.Presenter>
        implements WrongQuestionFragmentContract.View{
    @Override
    public WrongQuestionFragmentContract.Presenter createPresenter() {
        return null;
    }



    @Override
    public void updateWrongQuestion(boolean isClear, List<WrongQuestionContent> lists, int newItemNum) {

    }
}
