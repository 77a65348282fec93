/*
 * Tree node record with a level, child and item counts, a best exercise and a top-three ranking,
 * which Android can pass between components as a Parcelable. The only declared constructor takes a
 * Parcel, and CREATOR calls it; setters then adjust fields. writeToParcel and that constructor
 * walk the same eleven fields in the same order, and the nested BrushRecordModel values are
 * written and read through that class's own parceling code.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class ChildrenModel implements ApiResponseModel, Parcelable {

    private int id;
    private String name;
    private String description;
    private int level;
    private int examRate;
    private int childCount;
    private int itemCount;
    private BrushRecordModel bestExercise;
    private int exerciseCount;
    private List<BrushRecordModel> top3;
    /**
     * courseId has no accessor here; it is only carried through the Parcel.
     */
    private String courseId;

    /**
     * Reads the same eleven values writeToParcel writes, in the same order.
     */
    protected ChildrenModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        level = in.readInt();
        examRate = in.readInt();
        childCount = in.readInt();
        itemCount = in.readInt();
        exerciseCount = in.readInt();
        // The class loader lets the Parcel find BrushRecordModel's CREATOR when rebuilding the
        // nested record.
        bestExercise = in.readParcelable(BrushRecordModel.class.getClassLoader());
        // Matches writeList in writeToParcel and uses the same loader for each element; the result
        // is a freshly built ArrayList, not the list object that was written.
        top3 = in.readArrayList(BrushRecordModel.class.getClassLoader());
        courseId = in.readString();
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExamRate() {
        return examRate;
    }

    public void setExamRate(int examRate) {
        this.examRate = examRate;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returned raw, so it can be null when no best exercise was set or parceled.
     */
    public BrushRecordModel getBestExercise() {
        return bestExercise;
    }

    public void setBestExercise(BrushRecordModel bestExercise) {
        this.bestExercise = bestExercise;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    /**
     * When top3 is null, this getter gives a new empty list.
     */
    public List<BrushRecordModel> getTop3() {
        return ValueUtils.nonNullList(top3);
    }

    public void setTop3(List<BrushRecordModel> top3) {
        // Stores the caller's list reference itself; null is accepted.
        this.top3 = top3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(level);
        dest.writeInt(examRate);
        dest.writeInt(childCount);
        dest.writeInt(itemCount);
        dest.writeInt(exerciseCount);
        // The nested record is written with the flags this call received; readParcelable in the
        // constructor reverses it.
        dest.writeParcelable(bestExercise, flags);
        dest.writeList(top3);
        dest.writeString(courseId);
    }

    public static final Creator<ChildrenModel> CREATOR = new Creator<ChildrenModel>() {
        @Override
        public ChildrenModel createFromParcel(Parcel in) {
            return new ChildrenModel(in);
        }

        @Override
        public ChildrenModel[] newArray(int size) {
            return new ChildrenModel[size];
        }
    };
}
