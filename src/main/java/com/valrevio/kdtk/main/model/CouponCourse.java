/*
 * Sale item tied to a coupon, read from JSON where the key id fills courseId; it converts the
 * price to a decimal amount, turns the deadline into a cached Date, and builds a TimeInterval from
 * now to that deadline.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.Date;

/**
 * Description : 优惠券对应商品的接口专用模型
 */
public final class CouponCourse implements ApiResponseModel {

    @SerializedName("id")
    private long courseId;
    private String saleImg;
    private String saleTitle;
    private long saleDeadline;
    private int salePrice;

    // 缓存属性
    private Date cachedSaleDeadline;

    public long getCourseId() {
        return courseId;
    }

    /**
     * Dividing by 100.0 keeps the fraction: salePrice 1999 gives 19.99, where integer division
     * would give 19.
     */
    public double getPriceYuan() {
        return salePrice / 100.0;
    }

    @NonNull
    public String getSaleImg() {
        return ValueUtils.nonNullString(saleImg);
    }

    @NonNull
    public String getSaleTitle() {
        return ValueUtils.nonNullString(saleTitle);
    }

    @NonNull
    public Date getSaleDeadline() {
        // The Date is made once from the millisecond value and reused, so every caller gets the
        // same mutable instance.
        if (cachedSaleDeadline == null) {
            cachedSaleDeadline = new Date(saleDeadline);
        }
        return cachedSaleDeadline;
    }

    @NonNull
    public TimeInterval getTimeToSaleDeadline() {
        // Built fresh on each call, so the result depends on when it is called.
        return new TimeInterval(new Date(), getSaleDeadline());
    }
}
