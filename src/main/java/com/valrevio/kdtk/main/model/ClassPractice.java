/*
 * Read-only practice record whose getters return fields raw, so any string may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * description:课堂练习对象
 */
public class ClassPractice implements ApiResponseModel{

    /** 习题id */
    private int id;
    /** 习题名称 */
    private String name;
    /** 习题描述描述 */
    private String description;
    /** 课程id*/
    private String courseId;
    /** 试卷id */
    private int paperId;
    /**
     * A plain flag, false unless whatever fills the object sets it.
     */
    private boolean exercise;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * getDesc and getDescription both return the same description field.
     */
    public String getDesc() {
        return description;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getDescription() {
        return description;
    }

    public boolean isExercise() {
        return exercise;
    }
}
