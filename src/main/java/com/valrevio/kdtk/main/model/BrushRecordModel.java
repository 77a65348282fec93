/*
 * Ranking row that is both a MultipleItem and an Android Parcelable: setters fill it,
 * writeToParcel flattens nine fields, and CREATOR rebuilds it through the protected Parcel
 * constructor. Parcel values carry no names, so write order and read order must stay identical.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

/**
 * description:刷题排行
 */
public class BrushRecordModel extends MultipleItem implements Parcelable {

    /**
     * id has no getter or setter here; only the parceling code reads or writes it.
     */
    private int id;
    private long memberId;
    private String nickName;
    private String headImg;
    private int rightRate;
    private int costTime;
    private int score;
    private int times;

    private int rank;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * Setters store whatever they receive, null included; the string getters pass the value
     * through ValueUtils.nonNullString on the way out.
     */
    public String getNickName() {
        return ValueUtils.nonNullString(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return ValueUtils.nonNullString(headImg);
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, memberId, nickName, headImg, then rightRate, costTime, score, times, rank;
        // a new field must go at the same position here and in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeLong(this.memberId);
        dest.writeString(this.nickName);
        dest.writeString(this.headImg);
        dest.writeInt(this.rightRate);
        dest.writeInt(this.costTime);
        dest.writeInt(this.score);
        dest.writeInt(this.times);
        dest.writeInt(this.rank);
    }

    /**
     * Leaves every number at 0 and both strings null.
     */
    public BrushRecordModel() {
    }

    protected BrushRecordModel(Parcel in) {
        // A mismatch with writeToParcel would shift every later value into the wrong field.
        this.id = in.readInt();
        this.memberId = in.readLong();
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.rightRate = in.readInt();
        this.costTime = in.readInt();
        this.score = in.readInt();
        this.times = in.readInt();
        this.rank = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, including the nested records
     * ChildrenModel reads with this class's loader.
     */
    public static final Parcelable.Creator<BrushRecordModel> CREATOR = new Parcelable.Creator<BrushRecordModel>() {
        @Override
        public BrushRecordModel createFromParcel(Parcel source) {
            return new BrushRecordModel(source);
        }

        @Override
        public BrushRecordModel[] newArray(int size) {
            return new BrushRecordModel[size];
        }
    };
}
