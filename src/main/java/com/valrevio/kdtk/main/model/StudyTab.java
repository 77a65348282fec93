/*
 * Holds one study tab: its ids, name, type, price, trial and validity counts, course and edition
 * data, an auth record and a list of study modules, plus the isSelected flag inherited from
 * SelectEntity. The name, description, course name and edition name getters go through
 * ValueUtils.nonNullString, while lock, auth and the module list are returned as stored. The tab
 * can be passed between Android components as a Parcelable: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR connects them for
 * Android.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 学习标签
 */

public class StudyTab extends SelectEntity implements Parcelable {

    private int id;
    /**
     * subjectId, sort, trialCounts, courseId, courseName, edtionId, edtionName, lock and validDays
     * have getters but no setters in this class, so here only the Parcel constructor assigns them.
     */
    private int subjectId;
    private String name;
    private int type;
    /**
     * Integer price in hundredths of the unit getPriceYuan returns; exactly 0 makes getIsFree
     * true.
     */
    private int price;
    private int trialDays;
    private String description;
    /**
     * May be null; writeParcelable and readParcelable carry a null through the parcel unchanged.
     */
    private AuthInfo auth;
    private int sort;
    private int trialCounts;
    private int courseId;
    private String courseName;
    private int edtionId;
    private String edtionName;

    private String lock;

    private int validDays;

    public int getSubjectId() {
        return subjectId;
    }

    public int getSort() {
        return sort;
    }

    public int getTrialCounts() {
        return trialCounts;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return ValueUtils.nonNullString(courseName);
    }

    public int getEdtionId() {
        return edtionId;
    }

    public String getEdtionName() {
        return ValueUtils.nonNullString(edtionName);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public AuthInfo getAuth() {
        return auth;
    }

    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList(StudyModule.CREATOR), so a
     * null list comes back as null.
     */
    private List<StudyModule> studyModules;

    public List<StudyModule> getStudyModules() {
        return studyModules;
    }

    public int getValidDays() {
        return validDays;
    }

    private int itemCount;
    private int exerciseCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuth(AuthInfo auth) {
        this.auth = auth;
    }

    public void setStudyModules(List<StudyModule> studyModules) {
        this.studyModules = studyModules;
    }

    public String getLock() {
        return lock;
    }

    /**
     * Dividing by 100.0 rather than 100 keeps the fraction: a price of 1990 gives 19.9, where
     * integer division would give 19.
     */
    public double getPriceYuan() {
        return price / 100.0;
    }

    /**
     * True only when price is exactly 0, so any negative price counts as not free.
     */
    public boolean getIsFree() {
        return price == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. If a field is added, removed or moved
        // here but not in the Parcel constructor, every later read is shifted and returns wrong
        // values.
        dest.writeInt(this.id);
        dest.writeInt(this.subjectId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.price);
        dest.writeInt(this.trialDays);
        dest.writeString(this.description);
        dest.writeParcelable(this.auth, flags);
        dest.writeInt(this.sort);
        dest.writeInt(this.trialCounts);
        dest.writeInt(this.courseId);
        dest.writeString(this.courseName);
        dest.writeInt(this.edtionId);
        dest.writeString(this.edtionName);
        dest.writeString(this.lock);
        dest.writeInt(this.validDays);
        dest.writeInt(this.itemCount);
        dest.writeInt(this.exerciseCount);
        dest.writeTypedList(this.studyModules);
        // isSelected comes from SelectEntity and is stored as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public StudyTab() {
    }

    /**
     * Rebuilds a tab from a Parcel written by writeToParcel. It must read the fields in exactly
     * that order.
     */
    protected StudyTab(Parcel in) {
        this.id = in.readInt();
        this.subjectId = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.price = in.readInt();
        this.trialDays = in.readInt();
        this.description = in.readString();
        // AuthInfo's class loader is passed so that readParcelable can find that class.
        this.auth = in.readParcelable(AuthInfo.class.getClassLoader());
        this.sort = in.readInt();
        this.trialCounts = in.readInt();
        this.courseId = in.readInt();
        this.courseName = in.readString();
        this.edtionId = in.readInt();
        this.edtionName = in.readString();
        this.lock = in.readString();
        this.validDays = in.readInt();
        this.itemCount = in.readInt();
        this.exerciseCount = in.readInt();
        this.studyModules = in.createTypedArrayList(StudyModule.CREATOR);
        // Any byte other than 0 reads back as selected.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android reads this static CREATOR to unmarshal StudyTab objects, both single instances and
     * arrays.
     */
    public static final Parcelable.Creator<StudyTab> CREATOR = new Parcelable.Creator<StudyTab>() {
        @Override
        public StudyTab createFromParcel(Parcel source) {
            return new StudyTab(source);
        }

        @Override
        public StudyTab[] newArray(int size) {
            return new StudyTab[size];
        }
    };
}
