/*
 * Declares the two sides of the payment-success screen: the presenter fetches recommended courses
 * and an order's coupon, and the view receives the course list, the coupon or a failure message.
 */
package com.valrevio.kdtk.main.body.course.order.succ;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CustomerCourseIndex;
import com.valrevio.kdtk.main.model.OrderCoupon;

import java.util.List;

/**
 * 描述：绑定 view 和 presenter
 */

public interface OrderSuccessContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void requestCustomCourse();

        void requestOrderCoupon(int orderId);
    }

    interface View extends BaseContract.View {

        void refreshFailed(String error);

        void updateCustomCourses(List<CustomerCourseIndex> customerCourseList);
        void updateOrderCoupon(OrderCoupon orderCoupon);
    }

}
