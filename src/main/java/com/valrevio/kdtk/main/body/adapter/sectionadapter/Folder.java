/*
 * Holds one chapter and its lesson rows for the expandable adapter, plus a combined status taken
 * from those rows. The constructor computes the status once. After any row is replaced,
 * updateStatus must be called again, as childViewChecked does.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

import android.support.v4.util.Pair;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.valrevio.kdtk.main.model.CourseChapter;

import java.util.List;

/**
 * Folder是ExpandableRecyclerAdapter的第一个成员
 * <p>
 * 所以Folder是父级元素
 * <p>
 * Pair<CourseChapter.Child, DownloadStatus>是Folder下的实际一行数据
 * <p>
 * CourseChapter.Child是实际的数据对象
 * <p>
 * DownloadStatus是该数据对象的下载状态
 */

final class Folder implements Parent<Pair<CourseChapter.Child, DownloadStatus>> {

    CourseChapter folder;
    DownloadStatus status;
    private List<Pair<CourseChapter.Child/*数据对象*/, DownloadStatus/*该数据对象的下载状态*/>> items;

    Folder(CourseChapter folder, List<Pair<CourseChapter.Child, DownloadStatus>> items) {
        this.folder = folder;
        this.items = items;
        updateStatus();
    }

    /**
     * NOT_CHECKED wins and stops the scan, otherwise any CHECKED gives CHECKED, and DOWNLOADED
     * remains only if every row is downloaded or the list is empty or null. For example,
     * [DOWNLOADED, CHECKED] gives CHECKED and [CHECKED, NOT_CHECKED] gives NOT_CHECKED.
     */
    void updateStatus() {
        if (items != null) {
            DownloadStatus tmpStatus = DownloadStatus.DOWNLOADED;
            for (Pair<CourseChapter.Child, DownloadStatus> item : items) {
                if (item.second == DownloadStatus.CHECKED) {
                    tmpStatus = DownloadStatus.CHECKED;
                } else if (item.second == DownloadStatus.NOT_CHECKED) {
                    tmpStatus = DownloadStatus.NOT_CHECKED;
                    break;
                }
            }
            status = tmpStatus;
        } else {
            status = DownloadStatus.DOWNLOADED;
        }
    }

    @Override
    public List<Pair<CourseChapter.Child, DownloadStatus>> getChildList() {
        // Returns the live list, so changes the adapter makes through items.set are seen here.
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every chapter starts expanded, so all lessons show without a tap.
        return true;
    }

}
