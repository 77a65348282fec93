/*
 * A shipping address from the server that can also be handed between screens as a Parcelable. The
 * default flag is kept as the server's int and shown to callers as a boolean. getComposedAddress
 * builds the text shown for the address. writeToParcel and the Parcel constructor share one fixed
 * field order, so the two must change together.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 收货地址
 */
public class Address implements ApiResponseModel, Parcelable {

    private long id;
    /** 收货人 */
    private String contactName;
    /** 收货人电话 */
    private String contactPhone;
    /** 省市区 */
    private String area;
    /** 详细地址 */
    private String address;
    /** 是否默认地址，1 是 0 否 */
    private int def;

    public Address(long id, String contactName, String contactPhone, String area, String address, int def) {
        this.id = id;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.area = area;
        this.address = address;
        this.def = def;
    }

    public long getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Only a stored 1 counts as default; 0 or any other value gives false.
     */
    public boolean getDef() {
        return def == 1;
    }

    /**
     * Maps back to the server's form, 1 for true and 0 for false, so a later getDef returns the
     * same boolean.
     */
    public void setDef(boolean def) {
        this.def = def ? 1 : 0;
    }

    /**
     * 显示用的完整地址："收货人 电话\n省市区详细地址"。没有省市区和详细地址时返回 ""，调用方据此视为无地址。
     */
    public String getComposedAddress() {
        // Only area and address decide emptiness, so a name and phone with neither still give "".
        // For example, contact "A", phone "123", area "X" and address "Y" give "A 123\nXY".
        String location = ValueUtils.nonNullString(area) + ValueUtils.nonNullString(address);
        if (location.isEmpty()) {
            return "";
        }
        return ValueUtils.nonNullString(contactName) + " " + ValueUtils.nonNullString(contactPhone) + "\n" + location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: id, name, phone, area, address, def. The Parcel
        // constructor reads in the same order, so a new field goes in at the same position in
        // both.
        dest.writeLong(this.id);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeInt(this.def);
    }

    protected Address(Parcel in) {
        this.id = in.readLong();
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.def = in.readInt();
    }

    /**
     * Parcelable needs this CREATOR to rebuild an Address through the Parcel constructor.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
