/*
 * Holds one course as a MultipleItem, so it can sit in a multi-type list, and carries its catalog
 * text, counts, flags and prices. Prices are stored as integers, and each ...Yuan getter divides
 * by 100 to return a double. Most text getters pass through ValueUtils.nonNullString, but
 * getStatus and getSaleDeadline return the raw field. Editions come back through
 * ValueUtils.nonNullList. Plain setters let callers fill the fields or toggle the isShow and
 * isChecked flags.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

import java.util.List;

/**
 * 课程实体类
 */
public final class Course extends MultipleItem {

    private long id;
    private long categoryId;
    private String coverImg;

    private String name;
    private String year;
    private String description;
    private String detail;
    private int memberCount;
    private int price;
    private int salePrice;

    private boolean newline;
    private boolean sale;
    private boolean bought;
    private boolean scored;
    private boolean favorited;

    private String saleTitle; // 优惠标题
    private String saleDeadline;

    private double score;

    private boolean isShow;
    private boolean isChecked;
    //销售价格
    private int presidentPrice;
    //原价
    private int originalPrice;
    //课程类型
    private String courseType;
    //多版本展示
    private List<Editions> editions;

    private String status;

    private String subjectId;
    private boolean needAddr;

    private String teacherId;


    public long getId() {
        return id;
    }


    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    @NonNull
    public String getCoverImg() {
        return ValueUtils.nonNullString(coverImg);
    }

    public long getCategoryId() {
        return categoryId;
    }

    @NonNull
    public String getYear() {
        return ValueUtils.nonNullString(year);
    }

    @NonNull
    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    @NonNull
    public String getDetail() {
        return ValueUtils.nonNullString(detail);
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * The 100. literal makes this floating-point division, not int division. A stored price of
     * 1990 returns 19.9, where integer division would drop the .9.
     */
    public double getPriceYuan() {
        return price / 100.;
    }

    public double getScore() {
        return score;
    }

    /**
     * Unlike the name and text getters, this returns status unwrapped, so it is null when the
     * field was never set.
     */
    public String getStatus() {
        return status;
    }

    public int getPrice() {
        return price;
    }

    public boolean isNewline() {
        return newline;
    }

    public boolean isSale() {
        return sale;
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

    public int getSalePrice() {
        return salePrice;
    }

    @NonNull
    public String getSaleTitle() {
        return ValueUtils.nonNullString(saleTitle);
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Same conversion as getPriceYuan, applied to salePrice: 2990 gives 29.9.
     */
    public double getSalePriceYuan() {
        return salePrice / 100.;
    }

    /**
     * Returned unwrapped, so it can be null, unlike getSaleTitle.
     */
    public String getSaleDeadline() {
        return saleDeadline;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setNewline(boolean newline) {
        this.newline = newline;
    }

    public void setSaleDeadline(String saleDeadline) {
        this.saleDeadline = saleDeadline;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setScored(boolean scored) {
        this.scored = scored;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setSaleTitle(String saleTitle) {
        this.saleTitle = saleTitle;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Editions are read through ValueUtils.nonNullList rather than returned as the raw field.
     */
    public List<Editions> getEditions() {
        return ValueUtils.nonNullList(editions);
    }

    public int getPresidentPrice() {
        return presidentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getCourseType() {
        return ValueUtils.nonNullString(courseType);
    }

    /**
     * 销售价格（元）
     */
    public double getpresidentPriceYuan() {
        // A presidentPrice of 0 gives 0.0 here, and the same value makes getIsFree return true.
        return presidentPrice / 100.;
    }

    /**
     * 原价（元）
     */
    public double getOriginalPriceYuan() {
        return originalPrice / 100.;
    }

    /**
     * 销售价格为0时为 true
     */
    public boolean getIsFree() {
        // Only presidentPrice decides this. A course with presidentPrice 0 and originalPrice 5000
        // still counts as free, and price and salePrice play no part.
        return presidentPrice == 0;
    }

    /**
     * @return 原价是否为0
     */
    public boolean isShowOriginal() {
        // Returns true exactly when originalPrice is 0: a value of 0 gives true, and 5000 gives
        // false.
        return originalPrice == 0;
    }
}
