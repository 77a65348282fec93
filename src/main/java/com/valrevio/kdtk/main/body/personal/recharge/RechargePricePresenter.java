/*
 * Runs the recharge screen's three requests through OrderApi: account info, order creation, and
 * payment parameters for an order. Before each request, the previous one of the same kind is
 * unsubscribed when RxUtils.checkSubscribing reports it still active, so a repeated tap leaves
 * only the newest one in flight. Every request shows the loading view on subscribe and hides it on
 * terminate, then routes its data or error message to a single view method. Subscriptions are also
 * registered with the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.recharge;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;
import com.valrevio.kdtk.main.network.OrderApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RechargePricePresenter extends BasePresenter<RechargePriceContract.View> implements RechargePriceContract.Presenter {
    private Subscription accountInfoSubs;
    private Subscription subsPayInfo;
    private Subscription subsPayInfoTwo;

    @Override
    public void requestAccountInfo(Integer bizType, Integer bizId, Integer upGrade) {

        // Cancelling first means a response from a superseded call never reaches showAccountInfo.
        if (RxUtils.checkSubscribing(accountInfoSubs)) {
            accountInfoSubs.unsubscribe();
        }
        accountInfoSubs = OrderApi.getAccountInfo(bizType,bizId,upGrade)
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    // Here the terminate, error and success callbacks each check isViewAttached,
                    // so a reply that arrives after the view detaches is dropped; the loading call
                    // in doOnSubscribe is not guarded.
                    if (isViewAttached()) {
                        getView().hideLoadingView(false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AccountInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(AccountInfo data) {
                        if (isViewAttached()) {
                            getView().showAccountInfo(data);
                        }
                    }
                });
        addSubscription(accountInfoSubs);
    }

    @Override
    public void requestPayInfo(int bizType, int bizId, int editionId, String contactName, String contactPhone, String address, Integer expressId, Integer memberCouponId) {
        if (RxUtils.checkSubscribing(subsPayInfo)) {
            subsPayInfo.unsubscribe();
        }
        subsPayInfo = OrderApi.getOrderInfo(bizType, bizId, editionId, contactName, contactPhone, address, expressId, memberCouponId)
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(OrderInfo data) {
                        // The created order goes to showOrderInfo, where the activity picks the
                        // channel code and calls requestPayInfoTwo.
                        getView().showOrderInfo(data);

                    }
                });
        addSubscription(subsPayInfo);
    }

    @Override
    public void requestPayInfoTwo(int orderId, int payType) {
        if (RxUtils.checkSubscribing(subsPayInfoTwo)) {
            subsPayInfoTwo.unsubscribe();
        }
        subsPayInfoTwo = OrderApi.getPayInfo( orderId, payType)
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PayInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Errors here go to showPayInfoFail rather than showErrorMessage, and the
                        // activity shows them as a toast.
                        getView().showPayInfoFail(msg);
                    }

                    @Override
                    protected void success(PayInfo data) {
                        // Payment parameters go to showPayInfo, which starts Alipay or WeChat
                        // according to the activity's payType.
                        getView().showPayInfo(data);

                    }
                });
        addSubscription(subsPayInfoTwo);
    }

}
