/*
 * Describes a study module that can travel through an Android Parcel and also serves as a parent
 * row over a list of ChildrenModel items. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in that same order, so the two must change together. The
 * children list is not written, so a module rebuilt from a Parcel has no children until
 * setChildren is called. getChildList substitutes an empty list when children is null, whereas
 * getChildren returns the field as stored.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.widget.expandable.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class StudyModule implements ApiResponseModel, Parcelable, Parent<ChildrenModel> {
  
    private int id;
    private String name;
    private int type;
    private String description;
    private int contentId;
    private int directoryType;
    private int unlockMode;
    private int price;
    private int shareTimes;
    private String unlockDate;
    private String url;
    private long orders;
    private int childCount;
    private int itemCount;
    private int exerciseCount; // 试卷数
    private int memberCount; //学习人数
    private int memberExerciseCount; //做题人数
    private int memberPointCount; //章节人数
    private int pid;
    private int validDays; // 有效期
    private AuthInfo auth;

    private List<ChildrenModel> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public int getContentId() {
        return contentId;
    }

    public int getDirectoryType() {
        return directoryType;
    }

    public int getUnlockMode() {
        return unlockMode;
    }

    public int getPrice() {
        return price;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public String getUnlockDate() {
        return ValueUtils.nonNullString(unlockDate);
    }

    public AuthInfo getAuth() {
        return auth;
    }

    public void setAuth(AuthInfo auth) {
        this.auth = auth;
    }

    public String getUrl() {
        return ValueUtils.nonNullString(url);
    }

    /**
     * Divides price by 100.0 so the fraction is kept; 1280 gives 12.8.
     */
    public double getTotalPriceYuan() {
        return price / 100.0;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public long getOrders() {
        return orders;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getPid() {
        return pid;
    }

    public int getValidDays() {
        return validDays;
    }

    public List<ChildrenModel> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenModel> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberExerciseCount() {
        return memberExerciseCount;
    }

    public int getMemberPointCount() {
        return memberPointCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in StudyModule(Parcel) in both order
        // and type; orders is the only long, so writing it as an int would shift every later
        // field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.description);
        dest.writeInt(this.contentId);
        dest.writeInt(this.directoryType);
        dest.writeInt(this.unlockMode);
        dest.writeInt(this.price);
        dest.writeInt(this.shareTimes);
        dest.writeString(this.unlockDate);
        dest.writeString(this.url);
        dest.writeLong(this.orders);
        dest.writeInt(this.childCount);
        dest.writeInt(this.itemCount);
        dest.writeInt(this.exerciseCount);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.memberExerciseCount);
        dest.writeInt(this.memberPointCount);
        dest.writeInt(this.pid);
        dest.writeInt(this.validDays);
        // Written last; a null auth is written as a null marker and read back as null.
        dest.writeParcelable(this.auth, flags);
    }

    /**
     * Leaves every field at its default value, children included.
     */
    public StudyModule() {
    }

    protected StudyModule(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them; a mismatch silently
        // assigns values to the wrong fields rather than failing.
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.description = in.readString();
        this.contentId = in.readInt();
        this.directoryType = in.readInt();
        this.unlockMode = in.readInt();
        this.price = in.readInt();
        this.shareTimes = in.readInt();
        this.unlockDate = in.readString();
        this.url = in.readString();
        this.orders = in.readLong();
        this.childCount = in.readInt();
        this.itemCount = in.readInt();
        this.exerciseCount = in.readInt();
        this.memberCount = in.readInt();
        this.memberExerciseCount = in.readInt();
        this.memberPointCount = in.readInt();
        this.pid = in.readInt();
        this.validDays = in.readInt();
        // Uses AuthInfo's class loader so readParcelable can locate that class when rebuilding
        // auth.
        this.auth = in.readParcelable(AuthInfo.class.getClassLoader());
    }

    /**
     * Lets Parcel rebuild single instances and arrays, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<StudyModule> CREATOR = new Creator<StudyModule>() {
        @Override
        public StudyModule createFromParcel(Parcel source) {
            return new StudyModule(source);
        }

        @Override
        public StudyModule[] newArray(int size) {
            return new StudyModule[size];
        }
    };

    @Override
    public List<ChildrenModel> getChildList() {
        // Returns a fresh empty list when children is null, so anything added to that list is not
        // kept on this module.
        return children == null ? new ArrayList<ChildrenModel>() : children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Returns false, so the module reports itself as collapsed at first.
        return false;
    }
}
