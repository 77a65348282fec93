/*
 * Read-only recommended practice paper for the question bank home page: id, name, image address
 * and participant count.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 题库首页的练习推荐项
 */
public class QuestionBankPractise implements ApiResponseModel {

    /** 推荐试卷 id（/v2/recommend/paper/click.htm 的 id） */
    private int id;
    private String name;
    /**
     * Address of the picture shown with the item.
     */
    private String image;
    /** 参与人数 */
    private int memberCount;

    public int getId() {
        return id;
    }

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
