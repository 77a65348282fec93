/*
 * Base option with a code and a name, read through getters and passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the two strings in the same order,
 * and subclasses call super(in) to reuse that.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * @description ：报考信息选项的基类，包含代码和名称，可通过Parcel传递
 */

public class ApplyTarget implements ApiResponseModel, Parcelable {
    //代码
    protected String code;

    // 名称
    protected String name;

    /**
     * 获取代码
     *
     * @return 代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取名称
     *
     * @return 具体名称
     */
    public String getName() {
        return name;
    }


    public ApplyTarget() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is written before name, and the Parcel constructor must read them in this same
        // order.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected ApplyTarget(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    /**
     * Subclasses declare their own CREATOR so that unparceling builds the subclass type rather
     * than this base.
     */
    public static final Creator<ApplyTarget> CREATOR = new Creator<ApplyTarget>() {
        @Override
        public ApplyTarget createFromParcel(Parcel source) {
            return new ApplyTarget(source);
        }

        @Override
        public ApplyTarget[] newArray(int size) {
            return new ApplyTarget[size];
        }
    };
}
