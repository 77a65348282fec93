/*
 * Holds one course order: course summary, amounts, contact details and shipping choice. Amounts
 * are stored as integers, and each ...Yuan getter divides by 100 to give a double. The sale and
 * needAddr fields are ints where only 1 means yes, and they are exposed as booleans.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public final class CourseOrderInfo implements ApiResponseModel {
    private long id;	// 订单号
    private long courseId;
    private String courseName;
    private String courseDescription;
    private int coursePrice;
    private int sale; // 是否折扣 1：是

    private int salePrice;
    private int totalFee;
    private int fee;
    private int balanceFee;

    private String address;
    private String contactName; // 联系人
    private String contactPhone; // 联系电话
    private int needAddr; // 是否需要收件地址 1: 需要
    private long expressId; // 配送方式
    private String expressName;
    private int expressPrice;


    public long getId() {
        return id;
    }

    /**
     * A stored totalFee of 12345 returns 123.45. The other ...Yuan getters convert fee,
     * balanceFee, coursePrice, salePrice and expressPrice the same way.
     */
    public double getTotalFeeYuan() {
        return totalFee / 100.;
    }

    public long getCourseId() {
        return courseId;
    }

    @NonNull
    public String getCourseName() {
        return ValueUtils.nonNullString(courseName);
    }

    @NonNull
    public String getCourseDescription() {
        return ValueUtils.nonNullString(courseDescription);
    }

    public double getCoursePriceYuan() {
        return coursePrice / 100.;
    }

    /**
     * Only the value 1 gives true; 0 or any other number gives false.
     */
    public boolean getSale() {
        return sale == 1;
    }

    public double getSalePriceYuan() {
        return salePrice / 100.;
    }

    public double getBalanceFeeYuan() {
        return balanceFee / 100.;
    }

    public double getFeeYuan() {
        return fee / 100.;
    }

    /**
     * Same rule as getSale: needAddr of 1 means an address is needed, and anything else reads as
     * false.
     */
    public boolean getNeedAddr() {
        return needAddr == 1;
    }

    public long getExpressId() {
        return expressId;
    }

    @NonNull
    public String getExpressName() {
        return ValueUtils.nonNullString(expressName);
    }

    public double getExpressPriceYuan() {
        return expressPrice / 100.;
    }

    @NonNull
    public String getContactName() {
        return ValueUtils.nonNullString(contactName);
    }

    @NonNull
    public String getContactPhone() {
        return ValueUtils.nonNullString(contactPhone);
    }

    @NonNull
    public String getAddress() {
        return ValueUtils.nonNullString(address);
    }

}
