/*
 * Major entry for an indexable list, carrying code, name, academy, initial and direction strings
 * with getters and setters, and able to pass through a Parcel. The index library reads and writes
 * majorName as its index field, and the pinyin hook is left empty. Parceling writes the five
 * strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 给工程建立索引用的model
 */
public class ApplyCollegeMajor implements IndexableEntity, Parcelable {

    public String majorCode;//专业代码

    public String majorName;//专业名称

    public String academyName;//学院名称

    public String majorInitial;//代表分区（A、B、C、D等）

    public String direction;//专业方向

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getMajorInitial() {
        return majorInitial;
    }

    public void setMajorInitial(String majorInitial) {
        this.majorInitial = majorInitial;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Static accessor for the same CREATOR instance declared below.
     */
    public static Creator<ApplyCollegeMajor> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String getFieldIndexBy() {
        // The index key is majorName, so the list groups and sorts by the displayed name.
        return majorName;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        // Replaces majorName itself; no separate index field is kept.
        this.majorName = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // if need support pinyin , override this
    }

    public ApplyCollegeMajor() {
    }

    /**
     * The read order must match writeToParcel exactly; Parcel strings are positional, so
     * reordering either side shifts every value into the wrong field.
     */
    protected ApplyCollegeMajor(Parcel in) {
        this.majorCode = in.readString();
        this.majorName = in.readString();
        this.academyName = in.readString();
        this.majorInitial = in.readString();
        this.direction = in.readString();
    }

    public static final Creator<ApplyCollegeMajor> CREATOR = new Creator<ApplyCollegeMajor>() {
        @Override
        public ApplyCollegeMajor createFromParcel(Parcel source) {
            return new ApplyCollegeMajor(source);
        }

        @Override
        public ApplyCollegeMajor[] newArray(int size) {
            return new ApplyCollegeMajor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.majorCode);
        dest.writeString(this.majorName);
        dest.writeString(this.academyName);
        dest.writeString(this.majorInitial);
        dest.writeString(this.direction);
    }
}
