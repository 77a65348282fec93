/*
 * Exposes the order, payment, coupon and address endpoints as static methods. Each method calls
 * the Retrofit service built by init and composes it with a new ApiUtils.RequestTransformer. That
 * turns the interface's Observable of Response<T> into the Observable of T that callers receive.
 * init has to run before any of these calls, because the service stays null until then.
 * scoreCourse is the one method that goes through CourseApi instead of this service.
 */
package com.valrevio.kdtk.main.network;

import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.network.Response;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.model.Express;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.model.OrderCoupon;
import com.valrevio.kdtk.main.model.OrderDetail;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.model.PayInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 订单相关 api: orders, payment, coupons, addresses
 */
public final class OrderApi {

    /**
     * 本类相关的接口定义
     */
    private interface OrderService {
        /**
         * 账户余额与商品价格; every field is omitted when null (balance only)
         */
        @FormUrlEncoded
        @POST("/order/account.htm")
        Observable<Response<AccountInfo>> getAccountInfo(@Field("bizType") Integer bizType,
                                                         @Field("bizId") Integer bizId,
                                                         @Field("upGrade") Integer upGrade);

        /**
         * 下单; expressId and memberCouponId are omitted when null
         */
        @FormUrlEncoded
        @POST("/order/create.htm")
        Observable<Response<OrderInfo>> getOrderInfo(@Field("bizType") int bizType,
                                                     @Field("bizId") int bizId,
                                                     @Field("editionId") int editionId,
                                                     @Field("contactName") String contactName,
                                                     @Field("contactPhone") String contactPhone,
                                                     @Field("address") String address,
                                                     @Field("expressId") Integer expressId,
                                                     @Field("memberCouponId") Integer memberCouponId);

        /**
         * 支付 (payType 0 余额, 2 支付宝, 4 微信)
         */
        @FormUrlEncoded
        @POST("/order/pay.htm")
        Observable<Response<PayInfo>> getPayInfo(@Field("orderId") int orderId, @Field("payType") int payType);

        /**
         * 可用于这件商品的优惠券
         */
        @FormUrlEncoded
        @POST("/member/coupon/usable.htm")
        Observable<Response<List<MyCouponModel>>> getListMyCoupon(@Field("bizType") int bizType,
                                                                  @Field("bizId") int bizId,
                                                                  @Field("upGrade") int upGrade);

        /**
         * 我的优惠券, by status
         */
        @FormUrlEncoded
        @POST("/member/coupon/list.htm")
        Observable<Response<List<MyCouponModel>>> getMyCouponList(@Field("status") int status,
                                                                  @Field("page") int page,
                                                                  @Field("pageSize") int pageSize);

        /**
         * 快递方式
         */
        @POST("/express/list.htm")
        Observable<Response<List<Express>>> getExpressList();

        /**
         * 收货地址
         */
        @POST("/member/address/list.htm")
        Observable<Response<List<Address>>> getAddresses();

        /**
         * 保存收货地址 (id 0: a new one)
         */
        @FormUrlEncoded
        @POST("/member/address/save.htm")
        Observable<Response<Object>> editAddress(@Field("id") long id,
                                                 @Field("contactName") String contactName,
                                                 @Field("contactPhone") String contactPhone,
                                                 @Field("area") String area,
                                                 @Field("address") String address,
                                                 @Field("def") int def);

        /**
         * 删除收货地址
         */
        @FormUrlEncoded
        @POST("/member/address/delete.htm")
        Observable<Response<Object>> deleteAddress(@Field("id") long id);

        /**
         * 我的订单
         */
        @POST("/member/order/list.htm")
        Observable<Response<List<Order>>> getOrderList();

        /**
         * 订单详情
         */
        @FormUrlEncoded
        @POST("/member/order/detail.htm")
        Observable<Response<OrderDetail>> getOrderDetail(@Field("orderId") int orderId);

        /**
         * 订单赠送的优惠券
         */
        @FormUrlEncoded
        @POST("/order/coupon.htm")
        Observable<Response<OrderCoupon>> orderCoupon(@Field("orderId") int orderId);
    }

    /**
     * Shared by every static method except scoreCourse. It is null until init runs, so an earlier
     * call throws NullPointerException.
     */
    private static OrderService service;

    /**
     * 初始化
     */
    public static void init() {
        // createEndpoint builds the implementation of the interface, and calling init again
        // replaces it with a new one.
        service = ApiUtils.createEndpoint(OrderService.class);
    }

    /**
     * The parameters stay boxed so a caller's nulls reach the interface unchanged; passing null
     * for all three asks for the balance alone.
     */
    public static Observable<AccountInfo> getAccountInfo(Integer bizType, Integer bizId, Integer upGrade) {
        return service.getAccountInfo(bizType, bizId, upGrade).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * bizType, bizId and editionId are always sent. expressId and memberCouponId stay boxed so
     * that null leaves out the express choice or the coupon.
     */
    public static Observable<OrderInfo> getOrderInfo(int bizType, int bizId, int editionId,
                                                     String contactName, String contactPhone, String address,
                                                     Integer expressId, Integer memberCouponId) {
        return service.getOrderInfo(bizType, bizId, editionId, contactName, contactPhone, address,
                expressId, memberCouponId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * payType takes one of the codes listed on the interface method; nothing here checks it.
     */
    public static Observable<PayInfo> getPayInfo(int orderId, int payType) {
        return service.getPayInfo(orderId, payType).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Unlike getAccountInfo, upGrade is an int here, so it is always sent and a caller cannot
     * leave it out.
     */
    public static Observable<List<MyCouponModel>> getListMyCoupon(int bizType, int bizId, int upGrade) {
        return service.getListMyCoupon(bizType, bizId, upGrade).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * page and pageSize go to the server as given; this method keeps no paging state between
     * calls.
     */
    public static Observable<List<MyCouponModel>> getMyCouponList(int status, int page, int pageSize) {
        return service.getMyCouponList(status, page, pageSize).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<List<Express>> getExpressList() {
        return service.getExpressList().compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<List<Address>> getAddresses() {
        return service.getAddresses().compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * Flattens an Address into form fields, and its boolean def becomes an int. For example, a
     * default address is sent as def=1 and any other as def=0.
     */
    public static Observable<Object> editAddress(Address address) {
        return service.editAddress(address.getId(), address.getContactName(), address.getContactPhone(),
                address.getArea(), address.getAddress(), address.getDef() ? 1 : 0)
                .compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<Object> deleteAddress(long id) {
        // The id is sent as a long, matching Address.getId used by editAddress.
        return service.deleteAddress(id).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<List<Order>> getOrderList() {
        // Takes no parameters, so the list returned depends only on the server's side of the
        // request.
        return service.getOrderList().compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<OrderDetail> getOrderDetail(int orderId) {
        // Returns a single OrderDetail unwrapped from the response by the transformer.
        return service.getOrderDetail(orderId).compose(new ApiUtils.RequestTransformer<>());
    }

    public static Observable<OrderCoupon> orderCoupon(int orderId) {
        // Reads the coupons tied to the given order id.
        return service.orderCoupon(orderId).compose(new ApiUtils.RequestTransformer<>());
    }

    /**
     * 课程打分: the endpoint of CourseApi.scoreCourse.
     */
    public static Observable<Object> scoreCourse(long courseId, int score) {
        // This delegates without touching this class's service, so OrderApi.init has no effect on
        // it.
        return CourseApi.scoreCourse(courseId, score);
    }
}
