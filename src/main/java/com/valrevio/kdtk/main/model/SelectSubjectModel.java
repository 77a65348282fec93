/*
 * One read-only category: its display name and the subjects listed under it, returned without
 * copying.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 可选科目的一个分类及其下的科目
 */
public class SelectSubjectModel implements ApiResponseModel {

    private String categoryName;
    private List<Subject> subjects;

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returned as is and may be null.
     */
    public List<Subject> getSubjects() {
        return subjects;
    }
}
