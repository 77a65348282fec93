/*
 * Holds one question's detail: id, answer type, material type and a list of ExamSubtitles. Only
 * getExamSubtitles goes through a ValueUtils helper (nonNullList); the int fields default to 0.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class WrongQuestionContentDetial implements ApiResponseModel {
    private List<ExamSubtitles> examSubtitles;
    private int id;
    private int answerType;
    private int materialType;

    public int getId() {
        return id;
    }

    public int getAnswerType() {
        return answerType;
    }

    public List<ExamSubtitles> getExamSubtitles() {
        return ValueUtils.nonNullList(examSubtitles);
    }

    public int getMaterialType() {
        return materialType;
    }
}
