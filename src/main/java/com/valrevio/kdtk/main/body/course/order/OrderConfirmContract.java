/*
 * Defines the order confirmation screen's contract. The presenter requests account, order,
 * payment, courier and coupon data. The view receives each result through a matching show method,
 * and showPayInfoFail reports a failed payment lookup.
 */
package com.valrevio.kdtk.main.body.course.order;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.Express;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;
import com.valrevio.kdtk.main.model.event.AddressEvent;

import java.util.List;

interface OrderConfirmContract extends BaseContract
{ interface View extends BaseContract.View
{ void showAccountInfo(AccountInfo info); void showSelectAddress(AddressEvent addressEvent); void showOrderInfo(OrderInfo orderInfo); void showPayInfo(PayInfo payInfo); void showPayInfoFail(String message); void showExpressSelectDialog(List<Express> data); void showCouponList(List<MyCouponModel> data); }
/**
 * listenEvent and stopListenEvent mark the span in which address selections reach
 * showSelectAddress; postID and couponId are boxed Integers, so they may be null.
 */
interface Presenter extends BaseContract.Presenter<View>
{ void requestAccountInfo(int id, int type, int countNum); void listenEvent(); void stopListenEvent(); void requestPayInfo(int countNum, int buyNum, int provideType, String name, String phone, String addressId, Integer postID, Integer couponId); void requestPayInfoTwo(int id, int bType); void requestExpressList(); void requestCouponList(int netType, int useArea, int useRange); } }
