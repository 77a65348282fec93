/*
 * Read-only order record combining goods, edition, contact, express and payment data, with integer
 * amounts and status codes returned as stored. The fields have no setters or constructor, so they
 * can only be set by reflection. Most String getters pass through ValueUtils.nonNullString, but
 * getCode and getExpress return the raw field, which is null when absent. Two helpers turn integer
 * amounts into doubles.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class Order implements ApiResponseModel {
    private String address;
    private int balanceFee;
    private int bizId;
    private int bizType;
    private String code;
    private String contactName;
    private String contactPhone;
    private String detailName;
    private int editionId;
    private String editionName;
    private String express;
    private int expressId;
    private int expressPrice;
    private int expressStatus;
    private int fee;
    private String gmtCreate;
    private String gmtPay;
    private String goodImg;
    private String goodName;
    /**
     * id is a long here, while bizId, editionId and expressId are int.
     */
    private long id;
    private int payStatus;
    private int price;
    private int refundStatus;
    private boolean sale;
    private int salePrice;
    private int totalFee;

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getBizType() {
        return bizType;
    }

    public int getBizId() {
        return bizId;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSale() {
        return sale;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getExpressId() {
        return expressId;
    }

    public String getExpress() {
        return express;
    }

    public int getExpressPrice() {
        return expressPrice;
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

    public int getPayStatus() {
        return payStatus;
    }

    public String getGmtPay() {
        return ValueUtils.nonNullString(gmtPay);
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public String getContactName() {
        return ValueUtils.nonNullString(contactName);
    }

    /**
     * Exposes contactPhone under the name getExpressPhone; no getContactPhone exists, so callers
     * wanting the contact's phone use this one.
     */
    public String getExpressPhone() {
        return ValueUtils.nonNullString(contactPhone);
    }

    public String getEditionName() {
        return ValueUtils.nonNullString(editionName);
    }

    public String getAddress() {
        return ValueUtils.nonNullString(address);
    }

    public String getGoodName() {
        return ValueUtils.nonNullString(goodName);
    }

    public String getGoodImg() {
        return ValueUtils.nonNullString(goodImg);
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Divides by 100.0 so the result is a double that keeps the fraction, e.g. totalFee 12345
     * gives 123.45; integer division by 100 would drop the 45.
     */
    public double getTotalPriceYuan() {
        return totalFee / 100.0;
    }

    /**
     * Same scaling for expressPrice, e.g. 800 gives 8.0 and 0 gives 0.0.
     */
    public double getExpressFeeYuan() {
        return expressPrice / 100.0;
    }

    public String getDetailName() {
        return ValueUtils.nonNullString(detailName);
    }
}
