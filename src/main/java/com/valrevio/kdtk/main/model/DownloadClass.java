/*
 * One downloaded course row in the download manager, built locally with every value. Id, cover and
 * title stay fixed, while the checkbox display, selection, video count and total size can be
 * updated.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 下载管理中的一门已下载课程
 */
public class DownloadClass implements AppInnerModel {

    /** 课程id */
    private String id;
    /** 课程封面 */
    private String imgIconPath;
    /** 课程名称 */
    private String title;
    private boolean isShow; // 是否显示复选框
    private boolean isChecked; // 是否选中
    /** 已下载的视频数 */
    private String videoNum;
    /** 已下载的总字节数 */
    private long videoSize;

    /**
     * Every field is taken as given, including the initial checkbox display and selection state.
     */
    public DownloadClass(String id, String imgIconPath, String title, boolean isShow, boolean isChecked, String videoNum, long videoSize) {
        this.id = id;
        this.imgIconPath = imgIconPath;
        this.title = title;
        this.isShow = isShow;
        this.isChecked = isChecked;
        this.videoNum = videoNum;
        this.videoSize = videoSize;
    }

    public String getId() {
        return id;
    }

    public String getImgIconPath() {
        return imgIconPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getVideoNum() {
        return videoNum;
    }

    /**
     * The count is kept as text, so a numeric count must be turned into a string by the caller.
     */
    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * The size stays in raw bytes; formatting it for display is left to the caller.
     */
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
