/*
 * Drives the order confirmation screen by turning each view request into an OrderApi call and
 * routing the result back to the view. Each request keeps its Subscription in its own field and
 * registers it through addSubscription from BasePresenter. The account, order and payment requests
 * first cancel an earlier call of the same kind that is still running. They show a loading view on
 * subscribe and hide it when the call terminates. Address choices arrive separately over RxBus
 * between listenEvent and stopListenEvent.
 */
package com.valrevio.kdtk.main.body.course.order;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.Express;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;
import com.valrevio.kdtk.main.model.event.AddressEvent;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Error handling differs by request. Account, order and courier failures show a message only while
 * the view is attached, a payment lookup failure goes to showPayInfoFail, and a coupon failure
 * becomes a toast. The courier and coupon requests replace their field without cancelling an
 * earlier subscription. The coupon request shows no loading view. Success callbacks call getView()
 * directly.
 */
final class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View>
implements OrderConfirmContract.Presenter
{ private Subscription accountInfoSubs; private Subscription subsPayInfoTwo; private Subscription subsPayInfo; private Subscription subscriptionAddress; private Subscription expressListSubs; private Subscription subCoupon; @Override public void requestAccountInfo(int id, int type, int countNum)
{ if (RxUtils.checkSubscribing(accountInfoSubs)) accountInfoSubs.unsubscribe(); accountInfoSubs = OrderApi.getAccountInfo(id, type, countNum)
.doOnSubscribe(() -> getView().showLoadingView()).doOnTerminate(() -> getView().hideLoadingView(false)) .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AccountInfo>() 
{ @Override protected void error(String msg, Throwable e)
{ if (isViewAttached()) getView().showErrorMessage(msg); } @Override protected void success(AccountInfo data)
{ getView().showAccountInfo(data); } }); addSubscription(accountInfoSubs); } @Override public void listenEvent() 
{ if (RxUtils.checkSubscribing(subscriptionAddress)) subscriptionAddress.unsubscribe();
// Any AddressEvent posted on the default RxBus after this point reaches showSelectAddress.
// stopListenEvent unsubscribes this field directly, so listenEvent must have run first, because
// until then the field is null.
subscriptionAddress = RxBus.getDefault().toObservable(AddressEvent.class)
 .subscribe(new RxBusSubscriber<AddressEvent>()
 { @Override protected void onEvent(AddressEvent addressEvent) { getView().showSelectAddress(addressEvent); } }); addSubscription(subscriptionAddress); } @Override public void stopListenEvent() { subscriptionAddress.unsubscribe(); } @Override public void requestPayInfo(int countNum, int buyNum, int provideType, String name, String phone, String addressId, Integer postID, Integer couponId) 
{ if (RxUtils.checkSubscribing(subsPayInfo)) subsPayInfo.unsubscribe(); subsPayInfo = OrderApi.getOrderInfo(countNum, buyNum, provideType, name, phone, addressId, postID, couponId) .doOnSubscribe(() -> getView().showLoadingView()).doOnTerminate(() -> getView().hideLoadingView(false)) 
.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<OrderInfo>() { @Override protected void error(String msg, Throwable e) { if (isViewAttached()) getView().showErrorMessage(msg); } @Override protected void success(OrderInfo data) { getView().showOrderInfo(data); } }); addSubscription(subsPayInfo); } @Override public void requestPayInfoTwo(int id, int bType) 
{ if (RxUtils.checkSubscribing(subsPayInfoTwo)) subsPayInfoTwo.unsubscribe(); subsPayInfoTwo = OrderApi.getPayInfo(id, bType) .doOnSubscribe(() -> getView().showLoadingView()).doOnTerminate(() -> getView().hideLoadingView(false)) 
.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<PayInfo>() { @Override protected void error(String msg, Throwable e) { getView().showPayInfoFail(msg); } @Override protected void success(PayInfo data) { getView().showPayInfo(data); } }); addSubscription(subsPayInfoTwo); } @Override public void requestExpressList()
{ expressListSubs = OrderApi.getExpressList() .doOnSubscribe(() -> getView().showLoadingView()).doOnTerminate(() -> getView().hideLoadingView(false)) .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Express>>() 
{ @Override protected void error(String msg, Throwable e) { if (isViewAttached()) getView().showErrorMessage(msg); } @Override protected void success(List<Express> data) { getView().showExpressSelectDialog(data); } }); addSubscription(expressListSubs); } @Override public void requestCouponList(int netType, int useArea, int useRange) 
{ subCoupon = OrderApi.getListMyCoupon(netType, useArea, useRange) .subscribeOn(AndroidSchedulers.mainThread()) .subscribe(new ApiSubscriber<List<MyCouponModel>>() { @Override protected void error(String msg, Throwable e) { getView().showToast(msg); } @Override protected void success(List<MyCouponModel> data) { getView().showCouponList(data); } }); addSubscription(subCoupon); } }
