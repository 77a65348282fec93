/*
 * Describes a purchased course, with its id, course details, watch progress, live status and next
 * live time, and also serves as a multi-layout list item through MultipleItem.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

/**
 * 我的课程（已购课程）。也作为课程首页的多布局 item。
 */
public class MyCourse extends MultipleItem {

    private long courseId;
    private Course course;
    /** 学习进度百分比 */
    private int watchProgress;
    /** 直播状态："0" 已结束 "1" 正在直播 "2" 未开始 */
    private String is_live;
    /** 下次直播时间，毫秒数字符串 */
    private String nextTime;

    /**
     * Leaves every field at its default, for example courseId 0, course null and watchProgress 0.
     */
    public MyCourse() {
    }

    /**
     * 只有类型和文字的提示项，例如没有已购课程时的提示
     */
    public MyCourse(int itemType, String text) {
        super(itemType, text);
    }

    public long getCourseId() {
        return courseId;
    }

    public Course getCourse() {
        return course;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getNextTime() {
        return nextTime;
    }
}
