/*
 * Loads the user's order list and submits a score for a course through OrderApi, pushing each
 * result to the view. Both requests follow one pattern: show the loading view on subscribe, hide
 * it on terminate, send the error message to a toast, and hand the success payload to a matching
 * view method. Each subscription is kept in its own field and registered with the base presenter
 * through addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.order;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PersonalOrderPresenter extends BasePresenter<PersonalOrderContract.View> implements PersonalOrderContract.Presenter {
    private Subscription orderSubs;
    private Subscription scoreSubs;

    @Override
    public void requestOrderList() {
        //notice 发起请求
        orderSubs = OrderApi.getOrderList()
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    // doOnTerminate fires after both success and error, so the loading view is
                    // hidden whichever callback runs.
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Order>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        //notice 请求失败
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Order> data) {
                        //notice 请求成功
                        getView().showOrderList(data);
                    }
                });

        // Unlike the recharge presenter, an earlier orderSubs is not unsubscribed first; the new
        // subscription is simply added alongside it.
        addSubscription(orderSubs);
    }

    @Override
    public void scoreCourse(long courseId, int score) {
        //notice 发起请求
        scoreSubs = OrderApi.scoreCourse(courseId, score)
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        //notice 请求失败
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        //notice 请求成功
                        getView().showScoreSucc();
                    }
                });

        addSubscription(scoreSubs);
    }
}
