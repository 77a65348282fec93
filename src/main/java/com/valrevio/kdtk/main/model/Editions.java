/*
 * Course edition from an API response. Prices are held as integers, and the Yuan getters convert
 * them to decimal values; isSelected is a local UI flag that only setSelected changes.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 课程版本
 */

public class Editions implements ApiResponseModel {
    private int id;
    private int courseId;
    private String name;
    private int presidentPrice;
    private int originalPrice;
    private int status;
    private String limitNum;
    private String detail;
    private int isSend;
    private boolean isSelected;

    public String getDetail() {
        return detail;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getPresidentPrice() {
        return presidentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getLimitNum() {
        return ValueUtils.nonNullString(limitNum);
    }

    /**
     * Maps the integer flag: 0 gives false, 1 gives true, and any other value, say 2 or -1, falls
     * through to the initial false.
     */
    public boolean isSend() {
        boolean isSend = false;

        if (this.isSend == 0) {
            isSend = false;
        } else if (this.isSend == 1) {
            isSend = true;
        }
        return isSend;
    }

    /**
     * Divides by 100.0, so a presidentPrice of 1990 gives 19.9; getOriginalPriceYuan below does
     * the same with originalPrice.
     */
    public double getpresidentPriceYuan() {
        return presidentPrice / 100.0;
    }

    public double getOriginalPriceYuan() {
        return originalPrice / 100.0;
    }

    /**
     * True only when presidentPrice is exactly 0.
     */
    public boolean getIsFree() {
        return presidentPrice == 0;
    }

    /**
     * True only when originalPrice is exactly 0; a nonzero original price such as 2990 gives
     * false.
     */
    public boolean isShowOriginal() {
        return originalPrice == 0;
    }
}
