/*
 * Loads one order's detail through OrderApi and hands it to the attached view. On success it calls
 * updateOrderDetail, and on failure it calls showErrorMessage with the error text. The
 * subscription is then registered with the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.order;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.OrderDetail;
import com.valrevio.kdtk.main.network.OrderApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能:订单详情 presenter
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    private Subscription subOrderDetail;

    //请求订单详情
    @Override
    public void requestOrderDetail(int orderId) {
        // Each call replaces the stored subscription, and subscribing happens on the Android main
        // thread.
        subOrderDetail = OrderApi.getOrderDetail(orderId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderDetail>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(OrderDetail data) {
                        getView().updateOrderDetail(data);
                    }
                });

        addSubscription(subOrderDetail);
    }
}
