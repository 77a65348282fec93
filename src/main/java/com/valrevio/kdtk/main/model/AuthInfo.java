/*
 * Writes the four inherited authorization fields to a parcel and reads them back in the same
 * order.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 模块/专题的授权信息。字段与读写方法都来自 TrialAuthInfo，这里只加上 Parcelable，
 * 以便随 StudyModule、StudyTab、ModuleSecondModel 一起写入 Parcel。
 */
public class AuthInfo extends TrialAuthInfo implements ApiResponseModel, Parcelable {

    public AuthInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes in as one byte, 1 or 0; the reader turns any nonzero byte back into
        // true. The order authorized, authType, expireDate, trialCounts must match the Parcel
        // constructor exactly.
        dest.writeByte(this.authorized ? (byte) 1 : (byte) 0);
        dest.writeInt(this.authType);
        dest.writeLong(this.expireDate);
        dest.writeInt(this.trialCounts);
    }

    protected AuthInfo(Parcel in) {
        this.authorized = in.readByte() != 0;
        this.authType = in.readInt();
        this.expireDate = in.readLong();
        this.trialCounts = in.readInt();
    }

    /**
     * Parcelable needs this CREATOR to rebuild an AuthInfo through the Parcel constructor.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel source) {
            return new AuthInfo(source);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
}
