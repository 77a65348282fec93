package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 题库首页的练习推荐项
 */
public class QuestionBankPractise implements ApiResponseModel {

    private String name;
    private String image;
    /** 参与人数 */
    private int memberCount;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
