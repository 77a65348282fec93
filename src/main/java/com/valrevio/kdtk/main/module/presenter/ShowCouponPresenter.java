/*
 * Presenter for the coupon view; its single contract method, requestZipData, performs no work.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.ShowCouponContract;

public class ShowCouponPresenter extends BasePresenter<ShowCouponContract.View> implements ShowCouponContract.Presenter {

    @Override
    public void requestZipData() {
    }
}
