/*
 * Ranking response combining the memberRank string, tips text and a list of
 * PredictionListRankModel rows. Each getter is routed through ValueUtils.nonNullString or
 * nonNullList. memberRank is text, not an int, so any numeric use needs parsing.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class PredictionRankModel implements ApiResponseModel {
    private String memberRank;
    private List<PredictionListRankModel> predictions;
    private String tips;

    public String getTips() {
        return ValueUtils.nonNullString(tips);
    }

    public List<PredictionListRankModel> getPredictions() {
        return ValueUtils.nonNullList(predictions);
    }

    public String getMemberRank() {
        return ValueUtils.nonNullString(memberRank);
    }
}
