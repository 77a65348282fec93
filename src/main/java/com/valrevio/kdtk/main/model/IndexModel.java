/*
 * Home-screen payload that combines the night flag, the days left before the exam, application
 * data and per-subject practice data. All four getters return their fields unchanged, so
 * getApplication and getSubjects return null when those fields were never filled.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 首页对象
 */
public class IndexModel implements ApiResponseModel {

    /**
     * 首页是否夜间
     */
    private boolean night;

    /**
     * 考试剩余天数
     */
    private int leftDays;

    /**
     * 应用数据
     */
    private ApplicationModel application;

    /**
     * 科目练习数据
     */
    private List<StudySubject> subjects;

    public boolean isNight() {
        return night;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public ApplicationModel getApplication() {
        return application;
    }

    public List<StudySubject> getSubjects() {
        return subjects;
    }
}
