/*
 * Academy option in application info; it adds no fields and reuses ApplyTarget's code and name
 * parceling.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;

/**
 * @description ：报考信息中的学院
 */

public class ApplyAcademy extends ApplyTarget {

    public ApplyAcademy() {
    }

    protected ApplyAcademy(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparceling produce an ApplyAcademy instead of the base ApplyTarget.
     */
    public static final Creator<ApplyAcademy> CREATOR = new Creator<ApplyAcademy>() {
        @Override
        public ApplyAcademy createFromParcel(Parcel source) {
            return new ApplyAcademy(source);
        }

        @Override
        public ApplyAcademy[] newArray(int size) {
            return new ApplyAcademy[size];
        }
    };
}
