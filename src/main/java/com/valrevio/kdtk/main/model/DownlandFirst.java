/*
 * Group row for an expandable list. It holds a group id and name, two UI flags for the expand
 * arrow and the selection, display strings for video count and size, and the child Download rows.
 * Fields are set either all at once through the full constructor or one by one through setters
 * after the empty constructor, and nothing validates them.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * ExpandableListView的一级list
 */

public class DownlandFirst implements AppInnerModel {

    private String id;
    private String name;
    private boolean isShow;//是否显示小三角形
    private boolean isChecked;//是否选中
    private String videoNum;
    private String videoSize;

    private List<Download> downloadLists;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Unlike the other getters, this goes through ValueUtils.nonNullList; toString relies on it to
     * call size() without a null check.
     */
    public List<Download> getDownloadLists() {
        return ValueUtils.nonNullList(downloadLists);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDownloadLists(List<Download> downloadLists) {
        this.downloadLists = downloadLists;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * The accessor pair keeps its doubled name, so callers must use getVideoSizevideoSize and
     * setVideoSizevideoSize.
     */
    public String getVideoSizevideoSize() {
        return videoSize;
    }

    public void setVideoSizevideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Argument order differs from field order: downloadLists comes before videoNum and videoSize.
     */
    public DownlandFirst(String id, String name, boolean isShow, boolean isChecked, List<Download> downloadLists, String videoNum, String videoSize) {
        this.id = id;
        this.name = name;
        this.isShow = isShow;
        this.isChecked = isChecked;
        this.downloadLists = downloadLists;
        this.videoNum = videoNum;
        this.videoSize = videoSize;
    }

    public DownlandFirst() {
    }

    @Override
    public String toString() {
        // Prints the child count rather than the children, and leaves out videoNum and videoSize.
        return "DownlandFirst{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                ", isChecked=" + isChecked +
                ", downloadLists=" + getDownloadLists().size() +
                '}';
    }
}
