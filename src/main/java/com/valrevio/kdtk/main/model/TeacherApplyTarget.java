/*
 * Selectable target holding an id and a name, plus a check flag that the screen changes through
 * setChecked.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 教师招聘的报考目标（地区/学段/学科）
 */
public class TeacherApplyTarget implements ApiResponseModel {

    private String id;
    private String name;
    private boolean isChecked; // 是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
