package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * Description: 搜索历史key 的contract
 */
public interface SearchSubjectHistoryContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
    }
}
