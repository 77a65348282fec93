/*
 * MVP contract for the order-payment screen: the View side adds payOrder and the Presenter side
 * adds requestOrderInfo to the members of BaseContract's View and Presenter.
 */
package com.valrevio.kdtk.main.body.question.paid;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * description:下单支付界面
 */

public interface PayOrderContract extends BaseContract {

/**************************************P层--->View层*************************************************************************************************/
    /**
     * [View层接口]
     * 用来控制View层的相关业务操作
     */
    public interface View extends BaseContract.View {
        /**
         * 订单支付
         */
        void payOrder();
    }

    /**
     * [P层接口]
     * 用来实现业务层面请求相关业务的操作
     */
    public interface Presenter extends BaseContract.Presenter {
        void requestOrderInfo();
    }

}
