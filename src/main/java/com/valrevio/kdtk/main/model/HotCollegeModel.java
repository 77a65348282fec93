/*
 * Pairs a school code with its name; unlike most models here, both getters return the raw fields
 * without ValueUtils, so either may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * Description : 热门学校model
 */
public class HotCollegeModel implements ApiResponseModel {
    private String code; // 学校code
    private String name; // 学校name

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
