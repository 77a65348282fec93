/*
 * Pairs the recharge screen with its presenter. A payment takes two requests: requestPayInfo
 * creates an order that returns through showOrderInfo, then requestPayInfoTwo fetches payment
 * parameters for that order and returns through showPayInfo or showPayInfoFail.
 */
package com.valrevio.kdtk.main.body.personal.recharge;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;

public interface RechargePriceContract extends BaseContract {
    interface View extends BaseContract.View {

        void showAccountInfo(AccountInfo accountInfo);

        void showPayInfo(PayInfo payInfo);

        void showOrderInfo(OrderInfo orderInfo);

        void showPayInfoFail(String msg);

    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * The boxed Integer types let callers pass null for any of the three.
         */
        void requestAccountInfo(Integer bizType, Integer bizId, Integer upGrade);

        void requestPayInfo(int bizType,int bizId,int editionId, String consignee, String tel, String address, Integer expressId, Integer memberCouponId);

        void requestPayInfoTwo( int orderId, int payType);
    }
}
