/*
 * Carries one practice paper for a course: ids, name, description, attempt count, whether the user
 * has practised, best result and the top-three ranking.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 课程练习数据体
 */
public  class CoursePaperCard implements ApiResponseModel {
    private int id;
    /**
     * 课程id
     */
    private int courseId;
    private int paperId;
    /**
     * 练习名称
     */
    private String name;
    /**
     * 描述
     */
    private String description;
    /**
     * 练习次数
     */
    private int examCounts;
    /**
     * 是否练习过
     */
    private boolean exercise;
    /**
     * 成绩
     */
    private BestExerciseModel bestExercise;
    /**
     * 前三名
     */
    private List<RankTopThree> top3;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }


    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public int getExamCounts() {
        return examCounts;
    }

    public boolean isExercise() {
        return exercise;
    }

    /**
     * Returned as stored, so it may be null when the paper has never been attempted or the field
     * is absent.
     */
    public BestExerciseModel getBestExercise() {
        return bestExercise;
    }

    /**
     * Read through ValueUtils.nonNullList rather than returned as the raw field.
     */
    public List<RankTopThree> getTop3() {
        return ValueUtils.nonNullList(top3);
    }
}
