/*
 * One lesson row in a downloaded course. Only isChecked has a setter, so the list can toggle a
 * row's selection but not its name, size or checkbox display.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 已下载课程的一节（目录项）
 */
public class DownloadCatalogInfo implements AppInnerModel {

    private String catalogName;
    /** 文件大小，字节数字符串 */
    private String catalogSize;
    private boolean isShow; // 是否显示复选框
    private boolean isChecked; // 是否选中

    public String getCatalogName() {
        return catalogName;
    }

    public String getCatalogSize() {
        return catalogSize;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
