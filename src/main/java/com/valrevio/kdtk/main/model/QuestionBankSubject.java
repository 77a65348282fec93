/*
 * Wraps the list of question banks the user has added. Each AppliesBean carries an id, a name and
 * an icon, is shown as a MultipleItem in lists and crosses Intents as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same fields in the same order, int id first, then name,
 * then icon.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

import java.util.List;

/**
 * 我的题库：已添加的题库列表
 */
public class QuestionBankSubject implements ApiResponseModel {

    /** 已添加的题库，可能为 null */
    public List<AppliesBean> applies;

    /**
     * 一个题库。作为题库首页的多布局 item 显示，也随 Intent 传给“更多题库”页。
     * 只有 id、name、icon 写入 Parcel，item 类型和跨度不写。
     */
    public static class AppliesBean extends MultipleItem implements Parcelable {

        private int id;
        private String name;
        private String icon;

        public AppliesBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.icon);
        }

        /**
         * Reads in exactly the order writeToParcel wrote; swapping two reads would put the name
         * into icon or misread the int.
         */
        protected AppliesBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.icon = in.readString();
        }

        /**
         * Lets Intent extras rebuild AppliesBean objects and arrays from a Parcel.
         */
        public static final Creator<AppliesBean> CREATOR = new Creator<AppliesBean>() {
            @Override
            public AppliesBean createFromParcel(Parcel source) {
                return new AppliesBean(source);
            }

            @Override
            public AppliesBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, as the Parcelable contract
                // expects.
                return new AppliesBean[size];
            }
        };
    }
}
