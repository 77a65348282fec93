/*
 * Reports a course's live-broadcast state: a numeric is_live status, the next session's begin and
 * end time strings, the live id and the live chapter name.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 实时监测课程直播状态
 */
public class CourseLive implements ApiResponseModel{

    /**
     * 直播状态值
     */
    private int is_live;
    /**
     *课下一次直播开始时间
     */
    private String nextBeginTime;
    /**
     *课下一次直播结束时间
     */
    private String nextEndTime;
    /**
     *直播id
     */
    private String liveId;
    /**
     *课程直播名称
     */
    private String liveChapterName;
    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    /**
     * The begin and end times are wrapped by ValueUtils.nonNullString. liveId and liveChapterName
     * are returned unwrapped.
     */
    public String getNextBeginTime() {
        return ValueUtils.nonNullString(nextBeginTime);
    }

    public void setNextBeginTime(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public String getNextEndTime() {
        return ValueUtils.nonNullString(nextEndTime);
    }

    public void setNextEndTime(String nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveChapterName(){
        return liveChapterName;
    }
}
