/*
 * Runs the two network requests for the payment-success screen and forwards their results to the
 * attached view. Each request is held in its own Subscription field. A running request of the same
 * kind is unsubscribed before a new one starts, so only the latest call delivers a result. Each
 * new subscription is also handed to BasePresenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.course.order.succ;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.CustomerCourseIndex;
import com.valrevio.kdtk.main.model.OrderCoupon;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.List;

import rx.Subscription;

public class OrderSuccessPresenter extends BasePresenter<OrderSuccessContract.View> implements OrderSuccessContract.Presenter {

    private Subscription requestCustomCourse;

    @Override
    public void requestCustomCourse() {
        // Cancels a still-running earlier course request so that its late result cannot overwrite
        // the newer one.
        if (RxUtils.checkSubscribing(requestCustomCourse)) {
            requestCustomCourse.unsubscribe();
        }
        requestCustomCourse = CourseApi.getCustomCourse().subscribe(new ApiSubscriber<List<CustomerCourseIndex>>() {
            @Override
            protected void error(String error, Throwable e) {
                // The error path checks that the view is still attached before reporting, while
                // success calls the view directly.
                if (isViewAttached()) {
                    getView().refreshFailed(error);
                }
            }

            @Override
            protected void success(List<CustomerCourseIndex> courses) {
                getView().updateCustomCourses(courses);
            }
        });
        addSubscription(requestCustomCourse);
    }

    private Subscription subOrder;
    @Override
    public void requestOrderCoupon(int orderId) {
        // Cancels a still-running earlier coupon request for the same reason; errors here are
        // shown as a toast rather than through refreshFailed.
        if (RxUtils.checkSubscribing(subOrder)) {
            subOrder.unsubscribe();
        }
        subOrder = OrderApi.orderCoupon(orderId).subscribe(new ApiSubscriber<OrderCoupon>() {
            @Override
            protected void error(String error, Throwable e) {
                getView().showToast(error);
            }

            @Override
            protected void success(OrderCoupon orderCoupon) {
                getView().updateOrderCoupon(orderCoupon);
            }
        });
        addSubscription(subOrder);
    }
}
