/*
 * Adds a direction to ApplyTarget and stores it after the parent's fields in the parcel.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;

/**
 * @description ：报考信息中的专业，比 ApplyTarget 多一个专业方向
 */
public class ApplyMajor extends ApplyTarget {

    /** 专业方向 */
    private String direction;

    public ApplyMajor() {
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so its fields come before direction, as the Parcel constructor
        // expects.
        super.writeToParcel(dest, flags);
        dest.writeString(this.direction);
    }

    /**
     * Reads code and name through ApplyTarget, then direction, matching writeToParcel.
     */
    protected ApplyMajor(Parcel in) {
        super(in);
        this.direction = in.readString();
    }

    /**
     * Its own CREATOR is needed so that reading a parcel builds an ApplyMajor and also reads
     * direction.
     */
    public static final Creator<ApplyMajor> CREATOR = new Creator<ApplyMajor>() {
        @Override
        public ApplyMajor createFromParcel(Parcel source) {
            return new ApplyMajor(source);
        }

        @Override
        public ApplyMajor[] newArray(int size) {
            return new ApplyMajor[size];
        }
    };
}
