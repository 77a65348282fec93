/*
 * Declares a minimal pair: the Presenter's init takes a keyword, and the View's updateKeyword
 * takes a keyword string.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface SearchResultContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateKeyword(String keyword);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void init(String keyword);
    }
}
