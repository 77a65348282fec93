/*
 * Holds answer types and exam item ids, each as a single string returned unchanged.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 错题本
 */

public class WrongQuestion implements ApiResponseModel {
    private String answerTypes;
    private String examItemIds;

    public String getExamItemIds() {
        return examItemIds;
    }

    public String getAnswerTypes() {
        return answerTypes;
    }
}
