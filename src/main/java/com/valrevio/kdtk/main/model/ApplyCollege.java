/*
 * College option in application info; it adds no fields and reuses ApplyTarget's code and name
 * parceling.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;

/**
 * @description ：报考信息中的院校
 */

public class ApplyCollege extends ApplyTarget {

    public ApplyCollege() {
    }

    protected ApplyCollege(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparceling produce an ApplyCollege instead of the base ApplyTarget.
     */
    public static final Creator<ApplyCollege> CREATOR = new Creator<ApplyCollege>() {
        @Override
        public ApplyCollege createFromParcel(Parcel source) {
            return new ApplyCollege(source);
        }

        @Override
        public ApplyCollege[] newArray(int size) {
            return new ApplyCollege[size];
        }
    };
}
