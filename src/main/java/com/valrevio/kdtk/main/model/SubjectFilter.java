/*
 * Read-only filter entry whose count and selection flag are both strings, so num is parsed before
 * arithmetic, for example Integer.parseInt("12") gives 12.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 科目筛选项。isSelected 为 "1" 表示选中，num 为数字字符串。
 */
public class SubjectFilter implements ApiResponseModel {

    private String name;
    private String num;
    private String isSelected;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
