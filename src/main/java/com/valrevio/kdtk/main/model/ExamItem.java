/*
 * A question in a paper: its id, its answer type code and its material-display flag, with the
 * sub-questions held as ExamSubtitles. It also carries an AnswerParam and a list index that are
 * set locally through setters. Only id, answerType, materialType and examSubtitles go into a
 * Parcel, so a copy restored from a Parcel has answerParam null and index 0.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiRequestModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 试题（里面包含类型）
 */

public class ExamItem implements ApiRequestModel, Parcelable {
    /**
     * 试题Id
     */
    private String id;
    /**
     * 题目类型 0.累积题  2.选择题 3.简答题(主观题) 4.材料题 json：
     */
    private String answerType;
    /**
     * type为4时，是否渲染材料题 0.不显示 1.显示
     */
    private String materialType;
    /**
     * type为4时，材料题下的子题目
     */
    private List<ExamSubtitles> examSubtitles;
    /**
     * 试题答案参数 只有在上面完成后，才进行赋值
     */
    private AnswerParam answerParam;
    /**
     * 下标position
     */
    private int index;


    public AnswerParam getAnswerParam() {
        return answerParam;
    }

    public void setAnswerParam(AnswerParam answerParam) {
        this.answerParam = answerParam;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return ValueUtils.nonNullString(id);
    }

    public String getAnswerType() {
        return ValueUtils.nonNullString(answerType);
    }

    public String getMaterialType() {
        return ValueUtils.nonNullString(materialType);
    }

    public List<ExamSubtitles> getExamSubtitles() {
        return ValueUtils.nonNullList(examSubtitles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.answerType);
        dest.writeString(this.materialType);
        // writeTypedList stores each ExamSubtitles through its own writeToParcel. The constructor
        // below must read the list back with createTypedArrayList and ExamSubtitles.CREATOR at the
        // same position.
        dest.writeTypedList(this.examSubtitles);
    }

    public ExamItem() {
    }

    protected ExamItem(Parcel in) {
        this.id = in.readString();
        this.answerType = in.readString();
        this.materialType = in.readString();
        this.examSubtitles = in.createTypedArrayList(ExamSubtitles.CREATOR);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<ExamItem> CREATOR = new Creator<ExamItem>() {
        @Override
        public ExamItem createFromParcel(Parcel source) {
            return new ExamItem(source);
        }

        @Override
        public ExamItem[] newArray(int size) {
            return new ExamItem[size];
        }
    };
}
