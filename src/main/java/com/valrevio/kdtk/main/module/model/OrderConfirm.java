/*
 * Carries the details of one order to confirm: ids, edition, cover image, name, description, two
 * int prices, an update flag and a validity date. Instances come from the all-fields constructor,
 * from OrderConfirmBuilder (which gives courseType and isUpdate their defaults), or from a Parcel
 * through CREATOR. As a Parcelable it can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the thirteen fields in the same order and with the same
 * types.
 */
package com.valrevio.kdtk.main.module.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderConfirm implements Parcelable {
    private int bizTypePay;
    private int courseType;
    private int bizId;
    private int editionId;
    private String editionName;
    private String coverImg;
    private boolean needAddr;
    private String name;
    private String desc;
    private int priceYuan;
    private int salePriceYuan;
    private String isUpdate;
    private String validityDate;

    /**
     * Assigns each argument to the field of the same name, with no checks; nulls are kept as
     * given. Several int parameters sit side by side, so arguments passed in the wrong order still
     * compile.
     */
    public OrderConfirm(int bizTypePay, int courseType, int bizId, int editionId, String editionName, String coverImg, boolean
            needAddr, String name, String desc, int priceYuan, int salePriceYuan, String isUpdate, String validityDate) {
        this.bizTypePay = bizTypePay;
        this.courseType = courseType;
        this.bizId = bizId;
        this.editionId = editionId;
        this.editionName = editionName;
        this.coverImg = coverImg;
        this.needAddr = needAddr;
        this.name = name;
        this.desc = desc;
        this.priceYuan = priceYuan;
        this.salePriceYuan = salePriceYuan;
        this.isUpdate = isUpdate;
        this.validityDate = validityDate;
    }

    public int getBizTypePay() {
        return bizTypePay;
    }

    public void setBizTypePay(int bizTypePay) {
        this.bizTypePay = bizTypePay;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getEditionId() {
        return editionId;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isNeedAddr() {
        return needAddr;
    }

    public void setNeedAddr(boolean needAddr) {
        this.needAddr = needAddr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPriceYuan() {
        return priceYuan;
    }

    public void setPriceYuan(int priceYuan) {
        this.priceYuan = priceYuan;
    }

    public int getSalePriceYuan() {
        return salePriceYuan;
    }

    public void setSalePriceYuan(int salePriceYuan) {
        this.salePriceYuan = salePriceYuan;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    /**
     * Returns a new builder on each call, so separate callers never share builder state.
     */
    public static OrderConfirmBuilder builder() {
        return new OrderConfirmBuilder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bizTypePay);
        dest.writeInt(this.courseType);
        dest.writeInt(this.bizId);
        dest.writeInt(this.editionId);
        dest.writeString(this.editionName);
        dest.writeString(this.coverImg);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.needAddr ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.priceYuan);
        dest.writeInt(this.salePriceYuan);
        dest.writeString(this.isUpdate);
        dest.writeString(this.validityDate);
    }

    /**
     * Rebuilds an instance from a Parcel, reading the values in the same order writeToParcel wrote
     * them; outside code reaches it through CREATOR.
     */
    protected OrderConfirm(Parcel in) {
        this.bizTypePay = in.readInt();
        this.courseType = in.readInt();
        this.bizId = in.readInt();
        this.editionId = in.readInt();
        this.editionName = in.readString();
        this.coverImg = in.readString();
        // Any non-zero byte is read back as true.
        this.needAddr = in.readByte() != 0;
        this.name = in.readString();
        this.desc = in.readString();
        this.priceYuan = in.readInt();
        this.salePriceYuan = in.readInt();
        this.isUpdate = in.readString();
        this.validityDate = in.readString();
    }

    /**
     * The Android framework uses this to recreate instances from a Parcel; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<OrderConfirm> CREATOR = new Parcelable.Creator<OrderConfirm>() {
        @Override
        public OrderConfirm createFromParcel(Parcel source) {
            return new OrderConfirm(source);
        }

        @Override
        public OrderConfirm[] newArray(int size) {
            return new OrderConfirm[size];
        }
    };

    /**
     * A fluent builder in which each setter stores one value and returns this, so calls can be
     * chained before build. Values that are never set keep their defaults: courseType 1, isUpdate
     * "0", the other ints 0, needAddr false and the strings null.
     */
    public static class OrderConfirmBuilder {
        private int bizTypePay;
        private int courseType = 1;
        private int bizId;
        private int editionId;
        private String editionName;
        private String coverImg;
        private boolean needAddr;
        private String name;
        private String desc;
        private int priceYuan;
        private int salePriceYuan;
        private String isUpdate = "0";
        private String validityDate;

        /**
         * Sets bizTypePay, even though the method name is shorter than the field name.
         */
        public OrderConfirmBuilder setTypePay(int bizTypePay) {
            this.bizTypePay = bizTypePay;
            return this;
        }

        public OrderConfirmBuilder setCourseType(int courseType) {
            this.courseType = courseType;
            return this;
        }

        /**
         * Sets bizId.
         */
        public OrderConfirmBuilder setId(int bizId) {
            this.bizId = bizId;
            return this;
        }

        public OrderConfirmBuilder setEditionId(int editionId) {
            this.editionId = editionId;
            return this;
        }

        public OrderConfirmBuilder setEditionName(String editionName) {
            this.editionName = editionName;
            return this;
        }

        public OrderConfirmBuilder setCoverImg(String coverImg) {
            this.coverImg = coverImg;
            return this;
        }

        public OrderConfirmBuilder setNeedAddr(boolean needAddr) {
            this.needAddr = needAddr;
            return this;
        }

        public OrderConfirmBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public OrderConfirmBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public OrderConfirmBuilder setPriceYuan(int priceYuan) {
            this.priceYuan = priceYuan;
            return this;
        }

        public OrderConfirmBuilder setSalePriceYuan(int salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
            return this;
        }

        public OrderConfirmBuilder setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
            return this;
        }

        public OrderConfirmBuilder setValidityDate(String validityDate) {
            this.validityDate = validityDate;
            return this;
        }

        /**
         * Passes the builder's current values by position to the all-fields constructor. The
         * builder stays usable afterwards, and a later build call reflects any setters called in
         * between.
         */
        public OrderConfirm build() {
            OrderConfirm orderConfirm = new OrderConfirm(bizTypePay, courseType, bizId, editionId, editionName, coverImg, needAddr,
                    name, desc, priceYuan, salePriceYuan, isUpdate, validityDate);
            return orderConfirm;
        }
    }
}
