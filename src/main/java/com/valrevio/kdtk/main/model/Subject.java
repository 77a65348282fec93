package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.main.module.model.ChannelEntity;

/**
 * 科目。科目管理页把它当作 ChannelEntity 使用（status、proto、编辑模式、克隆），
 * 科目搜索页与科目管理页之间以 Parcelable 列表传递。
 */
public class Subject extends ChannelEntity implements Parcelable {

    private int id;
    private String name;
    /** 科目代码 */
    private String code;

    public Subject() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * ChannelEntity.clone typed as Subject. Like it, returns null if cloning is refused.
     */
    @Override
    public Subject clone() {
        return (Subject) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only id, name, code and status are written. Item type, span and proto are display state that
     * the receiving screen sets again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeInt(getStatus());
    }

    protected Subject(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.code = in.readString();
        setStatus(in.readInt());
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
