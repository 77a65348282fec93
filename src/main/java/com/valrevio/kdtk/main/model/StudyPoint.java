/*
 * Describes a study point that is built through its full constructor or rebuilt from an Android
 * Parcel; favorite is the only field that can change after construction. writeToParcel and the
 * Parcel constructor handle all nine fields in the same order, and the string getters go through
 * ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class StudyPoint implements ApiResponseModel, Parcelable {

    private int id;
    private String name;
    private String content;
    private int channelId;
    private int courseId;
    private float examRate;
    private String videoPath;
    private float score;
    private boolean favorite;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getContent() {
        return ValueUtils.nonNullString(content);
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCourseId() {
        return courseId;
    }

    public float getExamRate() {
        return examRate;
    }

    public String getVideoPath() {
        return ValueUtils.nonNullString(videoPath);
    }

    public float getScore() {
        return score;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public StudyPoint(int id, String name, String content, int channelId, int courseId, float examRate, String videoPath, float score, boolean favorite) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.channelId = channelId;
        this.courseId = courseId;
        this.examRate = examRate;
        this.videoPath = videoPath;
        this.score = score;
        this.favorite = favorite;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with the read at the same position in StudyPoint(Parcel), both
        // in order and in type; examRate and score use float writes, so changing either to int
        // would misalign every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.channelId);
        dest.writeInt(this.courseId);
        dest.writeFloat(this.examRate);
        dest.writeString(this.videoPath);
        dest.writeFloat(this.score);
        // Stores favorite as byte 1 for true and 0 for false; the reader at the matching position
        // treats any nonzero byte as true.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field by field; it is protected, so outside code reaches it through
     * CREATOR.
     */
    protected StudyPoint(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.channelId = in.readInt();
        this.courseId = in.readInt();
        this.examRate = in.readFloat();
        this.videoPath = in.readString();
        this.score = in.readFloat();
        this.favorite = in.readByte() != 0;
    }

    public static final Creator<StudyPoint> CREATOR = new Creator<StudyPoint>() {
        @Override
        public StudyPoint createFromParcel(Parcel source) {
            return new StudyPoint(source);
        }

        @Override
        public StudyPoint[] newArray(int size) {
            return new StudyPoint[size];
        }
    };
}
