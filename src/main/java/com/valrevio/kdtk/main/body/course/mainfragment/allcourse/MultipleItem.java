/*
 * Row model for the course page's multi-type list. getItemType tells a MultiItemEntity adapter
 * which layout to use, and getSpanSize gives the row's span. The remaining fields hold either a
 * title with optional index and icon, or a list of contents. spanSize starts at 2, so a row keeps
 * that span unless a caller lowers it, as the presenter does for course rows.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.util.Pair;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 课程页面的 多布局 item BEAN
 */
public class MultipleItem<A, T> implements MultiItemEntity, ApiResponseModel {
    /**
     * Set only by the four-argument constructor; the presenter passes "1" for custom groups and
     * "2" for recommended categories.
     */
    private String index_;
    private String text;
    public String getIndex_(){
        return index_;
    }
    private String imgIcon;
    private Pair<A, List<T>> contents;
    private int itemType;
    private int spanSize = 2;

    public MultipleItem() {
    }

    public MultipleItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public MultipleItem(int itemType, String text, String index_, String imgIcon) {
        this.itemType = itemType;
        this.text = text;
        this.index_ = index_;
        this.imgIcon = imgIcon;
    }


    public MultipleItem(int itemType, List<T> contents) {
        this.itemType = itemType;

        // The list goes into the second slot of a Pair whose first slot is null; getContent reads
        // that slot, so it needs an item built this way or given setContent, otherwise contents is
        // null and getContent throws a NullPointerException.
        this.contents = new Pair<A, List<T>>(null, contents);
    }

    public List<T> getContent() {
        return contents.second;
    }

    public void setContent(List<T> content) {
        this.contents = new Pair<>(null, content);
    }

    public void setContents(Pair<A, List<T>> contents) {
        this.contents = contents;
    }

    public Pair<A, List<T>> getContents() {
        return contents;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(String imgIcon) {
        this.imgIcon = imgIcon;
    }
    public void setImgIconId(int imgIconId) {
        // The id is stored as decimal text and getImgIconId parses it back, so 42 becomes "42" and
        // returns 42; parseInt throws NumberFormatException when imgIcon holds non-numeric text
        // from setImgIcon or the four-argument constructor.
        this.imgIcon =imgIconId+"";
    }
    public int getImgIconId() {
        return Integer.parseInt(this.imgIcon);
    }



}
