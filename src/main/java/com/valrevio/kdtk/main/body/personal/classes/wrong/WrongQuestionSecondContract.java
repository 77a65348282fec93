/*
 * Pairs an empty View with an empty Presneter, and neither adds anything to BaseContract.
 */
package com.valrevio.kdtk.main.body.personal.classes.wrong;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/***
 * 错题本二级页面
 */

public interface WrongQuestionSecondContract extends BaseContract {
    interface View extends BaseContract.View {

    }

    interface Presneter extends BaseContract.Presenter {

    }
}
