/*
 * Read-only detailed order record in which the identifiers, status codes and coupon flag are
 * Strings while every money amount is an int. Each String getter passes through
 * ValueUtils.nonNullString. Each int amount has a Yuan helper except expressPrice. Fields have no
 * setters or constructor, so only reflection fills them.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class OrderDetail implements ApiResponseModel {
    private String   address;
    private int balanceFee;
    /**
     * Unlike Order, bizId, bizType, payStatus and id are Strings here, so numeric comparisons need
     * parsing first.
     */
    private String   bizId;
    private String   bizType;
    private String   code;
    private String   contactName;
    private String   contactPhone;
    private int    couponBill;
    private String   deadline;
    private String   expressId;
    private String   expressName;
    private int expressPrice;
    private int fee;
    private String   gmtPay;
    private String   goodName;
    private String   id;
    private String   memberNickName;
    private int originalPrice;
    private String   payStatus;
    private String   payType;
    private int price;
    private String   source;
    private int totalFee;
    /**
     * useCoupon is a String rather than a boolean; its getter returns the text through
     * nonNullString, with no conversion to true or false.
     */
    private String   useCoupon;

    public String getId() {
        return ValueUtils.nonNullString(id);
    }

    public String getMemberNickName() {
        return ValueUtils.nonNullString(memberNickName);
    }

    public String getCode() {
        return ValueUtils.nonNullString(code);
    }

    public String getBizType() {
        return ValueUtils.nonNullString(bizType);
    }

    public String getBizId() {
        return ValueUtils.nonNullString(bizId);
    }

    public String getGoodName() {
        return ValueUtils.nonNullString(goodName);
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getBalanceFee() {
        return balanceFee;
    }

    public int getFee() {
        return fee;
    }

    public String getPayStatus() {
        return ValueUtils.nonNullString(payStatus);
    }

    public String getGmtPay() {
        return ValueUtils.nonNullString(gmtPay);
    }

    public String getContactName() {
        return ValueUtils.nonNullString(contactName);
    }

    public String getContactPhone() {
        return ValueUtils.nonNullString(contactPhone);
    }

    public String getAddress() {
        return ValueUtils.nonNullString(address);
    }

    public String getExpressId() {
        return ValueUtils.nonNullString(expressId);
    }

    public String getExpressName() {
        return ValueUtils.nonNullString(expressName);
    }

    public int getExpressPrice() {
        return expressPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getSource() {
        return ValueUtils.nonNullString(source);
    }

    public String getPayType() {
        return ValueUtils.nonNullString(payType);
    }

    public int getCouponBill() {
        return couponBill;
    }

    public String getDeadline() {
        return ValueUtils.nonNullString(deadline);
    }

    public String getUseCoupon() {
        return ValueUtils.nonNullString(useCoupon);
    }

    /**
     * Each Yuan helper divides by 100.0 to keep the fraction, e.g. originalPrice 9900 gives 99.0
     * and price 6990 gives 69.9.
     */
    public double getOriginalPriceYuan(){
        return originalPrice / 100.0;
    }

    public double getPriceYuan(){
        return price / 100.0;
    }

    /**
     * couponBill 1000 gives 10.0. Nothing here subtracts it from price, so any combined total
     * comes from totalFee as supplied.
     */
    public double getCouponYuan(){
        return couponBill / 100.0;
    }

    public double getTotalPriceYuan(){
        return totalFee / 100.0;
    }

    public double getFeeYuan(){
        return fee / 100.0;
    }

    /**
     * balanceFee 50 gives 0.5; an int field that was never set gives 0.0.
     */
    public double getBalanceFeeYuan(){
        return balanceFee / 100.0;
    }

}
