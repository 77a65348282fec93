/*
 * Pairs a course's catalog and purchase data with a single Teacher. Most text getters pass through
 * ValueUtils.nonNullString, while saleTitle and the teacher are returned as stored. No setters are
 * present, so values come only from how the object is populated.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class CourseVideo implements ApiResponseModel {

    private long id;
    private long categoryId;
    private String coverImg;

    private String name;
    private String year;
    private String description;
    private String detail;
    private int memberCount;
    private int price;
    private Teacher teacher;


    private boolean newline;
    /**
     * 是否折扣
     */
    private boolean sale;

    //截止时间
    private String saleDeadline;
    private boolean needAddr;


    private double score;

    private boolean bought;
    private boolean scored;
    private boolean favorited;

    private String saleTitle; // 优惠标题
    private int salePrice;


    public long getId() {
        return id;
    }


    public long getCategoryId() {
        return categoryId;
    }


    public String getCoverImg() {
        return ValueUtils.nonNullString(coverImg);
    }


    public String getName() {
        return ValueUtils.nonNullString(name);
    }


    public String getYear() {
        return ValueUtils.nonNullString(year);
    }


    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }


    public String getDetail() {
        return ValueUtils.nonNullString(detail);
    }


    public int getMemberCount() {
        return memberCount;
    }


    /**
     * Returns the raw integer price. No yuan conversion is offered here, unlike
     * Course.getPriceYuan.
     */
    public int getPrice() {
        return price;
    }

    public boolean isNewline() {
        return newline;
    }

    /**
     * Wrapped by ValueUtils.nonNullString, unlike getSaleTitle below, which can return null.
     */
    public String getSaleDeadline() {
        return ValueUtils.nonNullString(saleDeadline);
    }


    public boolean isSale() {
        return sale;
    }

    public boolean isNeedAddr() {
        return needAddr;
    }

    public double getScore() {
        return score;
    }


    public boolean isBought() {
        return bought;
    }


    public boolean isScored() {
        return scored;
    }

    public boolean isFavorited() {
        return favorited;
    }


    /**
     * Returned unwrapped, so it can be null.
     */
    public String getSaleTitle() {
        return saleTitle;
    }


    public int getSalePrice() {
        return salePrice;
    }




    /**
     * May be null when no teacher object was supplied.
     */
    public Teacher getTeacher() {
        return teacher;
    }
}
