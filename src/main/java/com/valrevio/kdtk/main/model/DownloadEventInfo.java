/*
 * Value object carrying the course, chapter, catalog and video ids, the names, the cover image and
 * the sort number of a download to be reported. All fields are private, set once by the
 * constructor and exposed only through getters, so an instance does not change after construction.
 */
package com.valrevio.kdtk.main.model;

/**
 * 上报下载信息
 */

public class DownloadEventInfo {
    /**
     * 包ID
     */
    private String courseId;
    /**
     * 包名字
     */
    private String courseName;
    /**
     * 课图片
     */
    private String courseCoverImg;
    /**
     * 课程ID
     */
    private String chapterId;
    /**
     * 课程目录ID
     */
    private String catalogId;
    /**
     * 课目录名称
     */
    private String catalogName;
    /**
     * 保利威视ID
     */
    private String ccId;
    /**
     * 课目录排序序号
     */
    private int rankNum;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCoverImg() {
        return courseCoverImg;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCcId() {
        return ccId;
    }

    public int getRankNum() {
        return rankNum;
    }

    /**
     * Takes every field in declaration order. Nothing is checked, so null strings and any rankNum
     * pass through as given.
     */
    public DownloadEventInfo(String courseId, String courseName, String courseCoverImg, String chapterId, String catalogId, String catalogName, String ccId, int rankNum) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseCoverImg = courseCoverImg;
        this.chapterId = chapterId;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.ccId = ccId;
        this.rankNum = rankNum;
    }
}
