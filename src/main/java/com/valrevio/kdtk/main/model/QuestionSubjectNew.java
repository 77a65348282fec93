/*
 * Read-only subject tab holding its name and whether it is currently selected.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 题库顶部的科目标签
 */
public class QuestionSubjectNew implements ApiResponseModel {

    private String name;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
