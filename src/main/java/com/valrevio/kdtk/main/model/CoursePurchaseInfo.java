/*
 * Holds the data shown before buying a course: course summary, price, sale price, balance and
 * address details. Amounts are integers, and the ...Yuan getters divide them by 100. The sale and
 * needAddr ints count as true only when equal to 1.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public final class CoursePurchaseInfo implements ApiResponseModel {

    private long courseId;
    private String courseName;
    private String courseDescription;
    private String courseImg;
    private int coursePrice;
    private int sale; // 是否折扣 1：是
    private int salePrice;
    private int balance;


    private String address;
    private String contactName; // 联系人
    private String contactPhone; // 联系电话
    private int needAddr; // 是否需要收件地址 1: 需要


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

    @NonNull
    public String getCourseImg() {
        return ValueUtils.nonNullString(courseImg);
    }

    public double getCoursePriceYuan() {
        return coursePrice / 100.;
    }

    /**
     * Only 1 gives true, so 0 and any unexpected value both mean no discount.
     */
    public boolean getSale() {
        return sale == 1;
    }

    public double getSalePriceYuan() {
        return salePrice / 100.;
    }

    /**
     * Balance stored as 5000 returns 50.0.
     */
    public double getBalanceYuan() {
        return balance / 100.;
    }

    /**
     * True only for needAddr == 1.
     */
    public boolean getNeedAddr() {
        return needAddr == 1;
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
