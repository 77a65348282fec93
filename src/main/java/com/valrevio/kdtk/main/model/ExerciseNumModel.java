/*
 * Read-only counts for the smart-recommendation, special-practice and wrong-question-book entries,
 * each exposed as a plain int getter with no setters.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 智能推荐、专项练习、错题本的数量
 */

public class ExerciseNumModel implements ApiResponseModel {

    /**
     * 智能推荐数量
     */
    private int intelligent;
    /**
     * 专项练习数量
     */
    private int special;
    /**
     * 错题本数量
     */
    private int mistake;

    public int getIntelligent() {
        return intelligent;
    }

    public int getSpecial() {
        return special;
    }

    public int getMistake() {
        return mistake;
    }
}
