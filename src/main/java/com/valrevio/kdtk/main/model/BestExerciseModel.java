/*
 * Read-only holder of ids plus attempt, rate, time, score and rank numbers for an exercise and
 * paper; every field is a primitive and nothing in the class assigns them, so an unset value reads
 * as 0.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * Description : 判断最佳练习题排名和成绩
 */
public class BestExerciseModel implements ApiResponseModel {

    private int id;
    /**
     * memberId is a long while the other ids are int.
     */
    private long memberId;
    private int exerciseId;
    private int times;
    private int rightRate;
    private int costTime;
    private int score;
    private int rank;
    private int paperId;

    public int getId() {
        return id;
    }

    public long getMemberId() {
        return memberId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getTimes() {
        return times;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getCostTime() {
        return costTime;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public int getPaperId() {
        return paperId;
    }
}
