/*
 * Subject option in application info that adds an isChecked selection flag to ApplyTarget's code
 * and name.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * @description ：报考信息中的科目
 */

public class ApplySubject extends ApplyTarget implements ApiResponseModel {

    //是否被选中
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ApplySubject() {
    }

    /**
     * Only code and name are read back; isChecked is not written to the Parcel, so a parceled copy
     * starts unchecked.
     */
    protected ApplySubject(Parcel in) {
        super(in);
    }

    public static final Creator<ApplySubject> CREATOR = new Creator<ApplySubject>() {
        @Override
        public ApplySubject createFromParcel(Parcel source) {
            return new ApplySubject(source);
        }

        @Override
        public ApplySubject[] newArray(int size) {
            return new ApplySubject[size];
        }
    };
}
