/*
 * Favorite-course record pairing an id, a favorite time and a Reference with two display flags;
 * the id, time and flags have setters, the reference does not.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * description:我的收藏对象  课程
 */
public class CollectClass implements ApiResponseModel {

    /** 课程id */
    private int id;
    /** 收藏时间 */
    private long gmtFavorite;
    /** 对象 */
    private Reference reference;

    /**
     * Both flags start false and change only through setShow and setChecked.
     */
    private boolean isShow; // 是否显示删除复选框
    private boolean isChecked; // 是否check

    public int getId() {
        return id;
    }

    public long getGmtFavorite() {
        return gmtFavorite;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Returned raw, so null when no Reference was set.
     */
    public Reference getReference() {
        return reference;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGmtFavorite(long gmtFavorite) {
        this.gmtFavorite = gmtFavorite;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
