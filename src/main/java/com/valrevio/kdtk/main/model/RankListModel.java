/*
 * Ranking payload shaped like QuestionsIndexRank but listing BrushRecordModel entries; tips and
 * the list go through ValueUtils helpers, and memberCounts is returned as stored.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class RankListModel implements ApiResponseModel {
    private String tips;
    private int memberCounts;
    private List<BrushRecordModel> bestExercises;

    public String getTips() {
        return ValueUtils.nonNullString(tips);
    }

    public List<BrushRecordModel> getBestExercises() {
        return ValueUtils.nonNullList(bestExercises);
    }

    public int getMemberCounts() {
        return memberCounts;
    }
}
