/*
 * A course material item from the server. Its fields have getters only, except bought, which is
 * the single value that can change after parsing.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 课程资料。type 1 为 PDF（downloadUrl），2 为图文（richText）。
 */
public class CourseSourse implements ApiResponseModel {

    private long id;
    private String name;
    private String description;
    private int type;
    private String downloadUrl;
    private String richText;
    /** 课程是否已购买，由课程详情页在本地设置 */
    private boolean bought;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRichText() {
        return richText;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }
}
