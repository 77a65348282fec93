/*
 * Carries two SelectSubjectModel lists, applies and custom; both getters return the raw fields
 * with no ValueUtils wrapping, so either can be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

public class SetSubjectIndexModel implements ApiResponseModel {
    private List<SelectSubjectModel> applies;
    private List<SelectSubjectModel> custom;

    public List<SelectSubjectModel> getApplies() {
        return applies;
    }

    public List<SelectSubjectModel> getCustom() {
        return custom;
    }
}
