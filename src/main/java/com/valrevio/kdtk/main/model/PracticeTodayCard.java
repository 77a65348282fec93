/*
 * Daily practice card holding a name, an image, an exam paper id and count, the best exercise
 * record, and a list named top3 of RankTopThree entries; nothing here limits its size. getTop3
 * passes through ValueUtils.nonNullList, but getBestExercise returns the nested BestExerciseModel
 * as stored, so it is null when absent.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class PracticeTodayCard implements ApiResponseModel {
    private BestExerciseModel bestExercise;
    private int examCounts;
    private int examPaperId;
    private int id;
    private String image;
    private String name;
    private List<RankTopThree> top3;

    public int getId() {
        return id;
    }

    public int getExamPaperId() {
        return examPaperId;
    }

    public String getImage() {
        return ValueUtils.nonNullString(image);
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getExamCounts() {
        return examCounts;
    }

    public BestExerciseModel getBestExercise() {
        return bestExercise;
    }

    public List<RankTopThree> getTop3() {
        return ValueUtils.nonNullList(top3);
    }
}
