/*
 * Value for one chapter row of a downloaded course, identified by course id and chapter id, with
 * all three fields set only by the constructor.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 数据库 chapter 表中一门已下载课程的一章
 */
public class DownloadCourseChapter implements AppInnerModel {

    private String courseId;
    private String chapterId;
    private String chapterName;

    public DownloadCourseChapter(String courseId, String chapterId, String chapterName) {
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }
}
