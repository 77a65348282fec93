/*
 * Contract between the coupon picker screen and its presenter. The presenter fetches coupons for a
 * business item and app content by id, and the view receives the coupon list or the content.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;

import java.util.List;

public interface SelectCouponContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void resuqestUseCoupon(int bizType, int bizId, int upGrade);

        void updateAppContent(int id);
    }

    interface View extends BaseContract.View {

        void updateUseCoupon(List<MyCouponModel> myCouponModelLists);

        void updateAppContent(AppContent appContent);
    }
}
