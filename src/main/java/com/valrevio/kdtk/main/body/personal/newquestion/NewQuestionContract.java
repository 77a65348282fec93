/*
 * Declares view and presenter roles for a screen that add nothing to the base contract.
 */
package com.valrevio.kdtk.main.body.personal.newquestion;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * 描述:最新的题目
 */

public interface NewQuestionContract extends BaseContract {
    interface View extends BaseContract.View {
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
