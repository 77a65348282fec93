/*
 * One answer option of a question, used for choice, fill-in and short-answer items, with isChoosen
 * tracking whether the user picked it. It extends SelectEntity and is Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must use the same
 * field order, because a Parcel holds no field names and is read back strictly in sequence.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 答案
 */

public class ExamAnswers extends SelectEntity implements Parcelable {
    /**
     * 是否选择
     */
    private boolean isChoosen;
    /**
     * 答案Id
     */
    private int itemId;
    /**
     * 填空题下的答案正确性
     */
    private int trueOption;

    /**
     * 简答下的答案解析
     */
    private String description;
    /**
     * 下标
     */
    private int index;
    /**
     * 内容 当题目类型是选择时使用
     */
    private String choiceType;
    /**
     * 内容 当题目类型是填空时使用
     */
    private String anwserStr;

    public ExamAnswers(int itemId, int trueOption, String description, int index, String choiceType, String anwserStr) {
        this.itemId = itemId;
        this.trueOption = trueOption;
        this.description = description;
        this.index = index;
        this.choiceType = choiceType;
        this.anwserStr = anwserStr;
    }

    /**
     * Same as the six-argument constructor, then sets isChoosen; without this constructor,
     * isChoosen starts false.
     */
    public ExamAnswers(int itemId, int trueOption, String description, int index, String choiceType, String anwserStr, boolean isChoosen) {
        this(itemId, trueOption, description, index, choiceType, anwserStr);
        this.isChoosen = isChoosen;
    }


    public int getItemId() {
        return itemId;
    }

    public int getTrueOption() {
        return trueOption;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getChoiceType() {
        return choiceType;
    }

    public String getAnwserStr() {
        return ValueUtils.nonNullString(anwserStr);
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is isChoosen as one byte, then itemId, trueOption, description, index,
        // anwserStr and choiceType. A new field must be added at the same position in the Parcel
        // constructor, or every later read shifts.
        dest.writeByte(this.isChoosen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemId);
        dest.writeInt(this.trueOption);
        dest.writeString(this.description);
        dest.writeInt(this.index);
        dest.writeString(this.anwserStr);
        dest.writeString(this.choiceType);
    }

    protected ExamAnswers(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 or 0 byte written above.
        this.isChoosen = in.readByte() != 0;
        this.itemId = in.readInt();
        this.trueOption = in.readInt();
        this.description = in.readString();
        this.index = in.readInt();
        this.anwserStr = in.readString();
        this.choiceType = in.readString();
    }

    /**
     * Required by Parcelable: rebuilds instances through the protected Parcel constructor and
     * creates arrays of the requested size.
     */
    public static final Creator<ExamAnswers> CREATOR = new Creator<ExamAnswers>() {
        @Override
        public ExamAnswers createFromParcel(Parcel source) {
            return new ExamAnswers(source);
        }

        @Override
        public ExamAnswers[] newArray(int size) {
            return new ExamAnswers[size];
        }
    };
}
