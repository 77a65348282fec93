/*
 * Mutable order row in which every value is held as a String, including the amounts perPrice,
 * totalPrice and yunfee and the time. It has a getter and setter for each field, a ten-argument
 * constructor that assigns them in declaration order, and an empty constructor that leaves them
 * all null. No getter substitutes a default, so callers get null for any field never set.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class PersonalOrder implements ApiResponseModel {
    private String id;
    private String orderNum;
    private String smsOrder;
    private String state;
    private String imgPath;
    private String title;
    /**
     * The prices are text, so sums or comparisons need parsing first and fail on text that is not
     * a number; nothing here checks the format.
     */
    private String perPrice;
    private String totalPrice;
    private String yunfee;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSmsOrder() {
        return smsOrder;
    }

    public void setSmsOrder(String smsOrder) {
        this.smsOrder = smsOrder;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getYunfee() {
        return yunfee;
    }

    public void setYunfee(String yunfee) {
        this.yunfee = yunfee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * All ten parameters are Strings, so swapping two arguments, such as totalPrice and yunfee,
     * still compiles and silently stores the wrong value.
     */
    public PersonalOrder(String id, String orderNum, String smsOrder, String state, String imgPath, String title, String perPrice, String totalPrice, String yunfee, String time) {
        this.id = id;
        this.orderNum = orderNum;
        this.smsOrder = smsOrder;
        this.state = state;
        this.imgPath = imgPath;
        this.title = title;
        this.perPrice = perPrice;
        this.totalPrice = totalPrice;
        this.yunfee = yunfee;
        this.time = time;
    }

    /**
     * Lets callers fill the fields later through the setters.
     */
    public PersonalOrder(){

    }

}
