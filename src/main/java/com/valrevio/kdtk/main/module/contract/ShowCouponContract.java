/*
 * Declares a pair with an empty View and a Presenter whose only method is requestZipData.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * ShowCouponActivity - contract
 */

public interface ShowCouponContract extends BaseContract {

    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestZipData();

    }
}
