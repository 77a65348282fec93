/*
 * Read-only record linking a coupon to a business item, carrying the nested CouponModel,
 * quantities issued and received, an invite fee, and banner and detail text. Fields are set only
 * by reflection. getCoupon returns the nested object as stored, so it is null when the source had
 * none.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class OrderCoupon implements ApiResponseModel {
    private String   banner;
    private int bizId;
    private int bizType;
    private CouponModel coupon;
    private int couponId;
    private String   detail;
    private int id;
    private int inviteFee;

    /**
     * memberId is the only long here; the other ids are int.
     */
    private long memberId;
    private int quantity;
    private int receivedQuantity;
    private int templateId;

    public int getId() {
        return id;
    }

    public long getMemberId() {
        return memberId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getBizId() {
        return bizId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getBanner() {
        return ValueUtils.nonNullString(banner);
    }

    public String getDetail() {
        return ValueUtils.nonNullString(detail);
    }

    public int getQuantity() {
        return quantity;
    }

    public int getInviteFee() {
        return inviteFee;
    }

    public int getReceivedQuantity() {
        return receivedQuantity;
    }

    public CouponModel getCoupon() {
        return coupon;
    }

    /**
     * Scales the integer inviteFee by 100.0, e.g. 250 gives 2.5.
     */
    public double getInviteFeeYuan() {
        return inviteFee / 100.0;
    }
}
