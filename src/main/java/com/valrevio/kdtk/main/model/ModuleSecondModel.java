/*
 * Describes a section under a chapter, with its practice stats and auth info, and can be passed
 * between Android components as a Parcelable. writeToParcel writes eleven fields, and the
 * protected Parcel constructor reads them back in the same order. CREATOR calls that constructor
 * to rebuild instances, while bestExercise, top3 and auth go through their own Parcelable code.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 章下面的节实体
 */
public class ModuleSecondModel implements ApiResponseModel, Parcelable {

    private int id;

    private String name;

    private int type;

    private int contentId;

    private int unlockMode;

    private int orders;

    private int itemCount;
    private BrushRecordModel bestExercise;
    private int exerciseCount;
    private List<BrushRecordModel> top3;
    private AuthInfo auth;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getType() {
        return type;
    }

    public int getContentId() {
        return contentId;
    }

    public int getUnlockMode() {
        return unlockMode;
    }

    public int getOrders() {
        return orders;
    }

    public int getItemCount() {
        return itemCount;
    }

    public BrushRecordModel getBestExercise() {
        return bestExercise;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public List<BrushRecordModel> getTop3() {
        return ValueUtils.nonNullList(top3);
    }

    public AuthInfo getAuth() {
        return auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in ModuleSecondModel(Parcel) field for field.
     * A new field has to be added at the same position in both methods, or every value after it is
     * read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.contentId);
        dest.writeInt(this.unlockMode);
        dest.writeInt(this.orders);
        dest.writeInt(this.itemCount);
        dest.writeParcelable(this.bestExercise, flags);
        dest.writeInt(this.exerciseCount);
        // Written as a typed list so the reader can rebuild it with BrushRecordModel.CREATOR
        // through createTypedArrayList.
        dest.writeTypedList(this.top3);
        dest.writeParcelable(this.auth, flags);
    }

    public ModuleSecondModel() {
    }

    /**
     * Reached through CREATOR; the class loaders passed to readParcelable let Android find the
     * nested BrushRecordModel and AuthInfo classes.
     */
    protected ModuleSecondModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.contentId = in.readInt();
        this.unlockMode = in.readInt();
        this.orders = in.readInt();
        this.itemCount = in.readInt();
        this.bestExercise = in.readParcelable(BrushRecordModel.class.getClassLoader());
        this.exerciseCount = in.readInt();
        this.top3 = in.createTypedArrayList(BrushRecordModel.CREATOR);
        this.auth = in.readParcelable(AuthInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * that name and stay static.
     */
    public static final Parcelable.Creator<ModuleSecondModel> CREATOR = new Parcelable.Creator<ModuleSecondModel>() {
        @Override
        public ModuleSecondModel createFromParcel(Parcel source) {
            return new ModuleSecondModel(source);
        }

        @Override
        public ModuleSecondModel[] newArray(int size) {
            return new ModuleSecondModel[size];
        }
    };
}
