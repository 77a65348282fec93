/*
 * Child row of the expandable download list. It is one downloadable item with its request, user
 * and model ids, its url, a type tag, a title, an item type, the parentId string of its group, and
 * the same two UI flags the group rows carry. Fields are public as well as exposed through
 * getters, so they can be changed directly as well as through setShow and setChecked.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * ExpandableListView的二级list
 */

public final class Download implements AppInnerModel {
    /**
     * Tag stored in downloadType; only these two values exist.
     */
    public enum DownloadType {
        CHAPTER_CHILD, OTHERS;
    }

    public long requestId;
    public long userId;
    public long modelId;
    public String url; // 播放地址、下载地址
    public DownloadType downloadType; // 下载类型，标示下载对象
    public String title;
    public String itemType;
    public String parentId;
    public boolean isShow;//是否显示小三角形
    public boolean isChecked;//是否选中

    /**
     * Assigns every field, but the argument order differs from the field order: url and
     * downloadType come before title, and parentId comes after itemType.
     */
    public Download(long requestId, long userId, long modelId, String url, DownloadType downloadType, String title, String itemType, String parentId, boolean isShow, boolean isChecked) {
        this.requestId = requestId;
        this.userId = userId;
        this.url = url;
        this.downloadType = downloadType;
        this.modelId = modelId;
        this.title = title;
        this.itemType = itemType;
        this.isShow = isShow;
        this.isChecked = isChecked;
        this.parentId = parentId;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getParentId() {
        return parentId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUrl() {
        return url;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public long getModelId() {
        return modelId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getItemType() {
        return itemType;
    }
}
