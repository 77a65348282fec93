package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * @description ：报考信息中的科目
 */

public class ApplySubject extends ApplyTarget implements ApiResponseModel {

    //是否被选中
    private boolean isChecked;

    /**
     * The selection state is not parceled, because writeToParcel only writes code and name.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
