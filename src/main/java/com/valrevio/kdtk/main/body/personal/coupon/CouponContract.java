/*
 * Declares the calls between the coupon screen and its presenter. The screen asks for pages of one
 * status and for rule content by type; the presenter answers with the content, the accumulated
 * list, or a failure.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;

import java.util.List;

public interface CouponContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void requestMyCouponList(boolean isRefresh, int status);

        void updateAppContent(int type);
    }

    interface View extends BaseContract.View {
        void updateAppContent(AppContent appContent);

        /**
         * courseLists is the full accumulated list, and newItemNum is the size of the latest page
         * only.
         */
        void updateMyCouponList(boolean isClear, List<MyCouponModel> courseLists, int newItemNum);

        void updateCollectFail(boolean isClear, String msg);
    }
}
