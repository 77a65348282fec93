/*
 * Declares an MVP pair with an empty View and a Presenter that adds only listenEvent and
 * stopEvent.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface QuestionContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
    }
    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void listenEvent();
        void stopEvent();
    }
}
