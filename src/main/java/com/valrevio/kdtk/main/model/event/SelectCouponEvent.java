/*
 * Wraps a MyCouponModel reference and returns it unchanged from its getter; this class implements
 * ApiResponseModel rather than EventModel.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.main.model.MyCouponModel;

public class SelectCouponEvent implements ApiResponseModel {


    private MyCouponModel myCouponModel;

    public MyCouponModel getMyCouponModel() {
        return myCouponModel;
    }

    public SelectCouponEvent(MyCouponModel myCouponModel) {
        this.myCouponModel = myCouponModel;
    }
}
