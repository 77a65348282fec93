/*
 * Read-only question bank offer holding a numeric id and a display name.
 */
package com.valrevio.kdtk.main.module.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * “更多题库”里可添加的一个题库
 */
public class MoreQuestionBank implements ApiResponseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
