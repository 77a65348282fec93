/*
 * Ranking payload holding tips, a list of QuestionsListRank entries and a member count; tips and
 * the list go through ValueUtils helpers, and the count is returned as stored.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class QuestionsIndexRank implements ApiResponseModel {
    private String tips;
    private List<QuestionsListRank> bestExercises;
    private int memberCounts;

    public String getTips() {
        return ValueUtils.nonNullString(tips);
    }

    public List<QuestionsListRank> getBestExercises() {
        return ValueUtils.nonNullList(bestExercises);
    }

    public int getMemberCounts() {
        return memberCounts;
    }
}
