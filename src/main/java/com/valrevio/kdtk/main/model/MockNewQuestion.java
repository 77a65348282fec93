/*
 * Immutable new-exam-point item for the home page: the id, title, count and subtitle are all
 * strings set once in the constructor and returned unchanged by the getters, with no null
 * handling.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 首页面新考点
 */

public class MockNewQuestion implements ApiResponseModel {
    private String id;
    private String title;
    private String num;
    private String secondTitle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public MockNewQuestion(String id, String title, String num,
                           String secondTitle) {
        this.id = id;
        this.title = title;
        this.num = num;
        this.secondTitle = secondTitle;
    }
}
