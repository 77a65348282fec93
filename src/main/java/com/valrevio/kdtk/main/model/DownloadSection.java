/*
 * List entry for a sectioned course catalog built on SectionEntity from
 * BaseRecyclerViewAdapterHelper. It is either a header row with a title or an item row wrapping a
 * DownloadCatalogInfo, and both kinds carry a chapterId, which setChapterId can replace later.
 */
package com.valrevio.kdtk.main.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 分组显示的课程目录项
 */

public class DownloadSection extends SectionEntity<DownloadCatalogInfo> {

    private String chapterId;

    public DownloadSection(boolean isHeader, String header, String chapterId) {
        super(isHeader, header);
        this.chapterId = chapterId;
    }

    public DownloadSection(DownloadCatalogInfo t, String chapterId) {
        super(t);
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return ValueUtils.nonNullString(chapterId);
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
