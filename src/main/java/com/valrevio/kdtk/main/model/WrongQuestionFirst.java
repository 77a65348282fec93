/*
 * First-level wrong-question entry: the name and wrong-answer count are read-only, while two flags
 * track checkbox state, and only the checked flag can be changed here.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 错题本一级列表项
 */
public class WrongQuestionFirst implements ApiResponseModel {

    private String name;
    /** 错题数 */
    private int num;
    private boolean isShow; // 是否显示复选框
    private boolean isChecked; // 是否选中

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
