/*
 * Holds one coupon a user owns: its type, amount, applicability, validity dates and usage status,
 * plus two client-side flags for list display and selection. String getters pass through
 * ValueUtils.nonNullString, and numeric getters return the fields unchanged. Every server field
 * except suitable and started has a setter; those two can only be read.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class MyCouponModel implements ApiResponseModel {
    private int id;
    private int couponId;
    private String couponName;
    /**
     * Unlike the numeric id fields, memberId is a String.
     */
    private String memberId;
    private int couponType;
    private int couponBill;
    private int suitable;
    private String couponDescription;
    private int bizId;
    private int editionId;
    private int status;
    private String gmtStart;
    private String gmtEnd;
    private String gmtUsed;
    private String gmtCreate;
    /**
     * No other method in this class changes these two flags, so callers own their updates. For
     * example, moving the selection means clearing isSelected on the old item and setting it on
     * the new one.
     */
    private boolean isFrist; // 列表第一项
    private boolean isSelected; // 当前是否被选中使用
    private int started; // 0正常 1已开课 2开课时间到


    /**
     * Setters store values as given; the null handling happens only in the string getters.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponBill(int couponBill) {
        this.couponBill = couponBill;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGmtStart(String gmtStart) {
        this.gmtStart = gmtStart;
    }

    public void setGmtEnd(String gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public void setGmtUsed(String gmtUsed) {
        this.gmtUsed = gmtUsed;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getId() {
        return id;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return ValueUtils.nonNullString(couponName);
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponBill() {
        return couponBill;
    }

    public String getCouponDescription() {
        return ValueUtils.nonNullString(couponDescription);
    }

    public int getStatus() {
        return status;
    }

    public String getGmtStart() {
        return ValueUtils.nonNullString(gmtStart);
    }

    public String getGmtEnd() {
        return ValueUtils.nonNullString(gmtEnd);
    }

    public String getGmtUsed() {
        return ValueUtils.nonNullString(gmtUsed);
    }

    public String getGmtCreate() {
        return ValueUtils.nonNullString(gmtCreate);
    }

    public String getMemberId() {
        return ValueUtils.nonNullString(memberId);
    }

    public int getBizId() {
        return bizId;
    }

    public int getEditionId() {
        return editionId;
    }

    /**
     * 金额(元)
     *
     * @return 元
     */
    public double getCouponBillYuan() {
        // couponBill is an integer amount; dividing by 100.0 keeps the fraction, so 1250 becomes
        // 12.5 rather than the 12 that integer division would give.
        return couponBill / 100.0;
    }

    public int getSuitable() {
        return suitable;
    }

    public int getStarted() {
        return started;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
