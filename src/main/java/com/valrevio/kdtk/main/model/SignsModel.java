/*
 * One sign-in date split into separate year, month and day integers, all read-only.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 一次签到的日期
 */
public class SignsModel implements ApiResponseModel {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
