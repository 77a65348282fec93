/*
 * Holds an entry with an id and a name that can be passed between Android components as a
 * Parcelable. writeToParcel writes the id and then the name, and the Parcel constructor reads them
 * back in that same order.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 错题本
 */

public class WrongQuestionTop implements ApiResponseModel ,Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping the writeInt and writeString
        // calls would misread both fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public WrongQuestionTop() {
    }

    protected WrongQuestionTop(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WrongQuestionTop> CREATOR = new Parcelable.Creator<WrongQuestionTop>() {
        @Override
        public WrongQuestionTop createFromParcel(Parcel source) {
            return new WrongQuestionTop(source);
        }

        @Override
        public WrongQuestionTop[] newArray(int size) {
            return new WrongQuestionTop[size];
        }
    };
}
