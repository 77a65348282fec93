/*
 * Carries a weekly challenge's details: ids, title, description, paper id, sent time as text, item
 * count, the top3 rankings and a best exercise object. The string getters and getTop3 go through
 * ValueUtils helpers, while getBestExercises returns its field directly.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * 每周挑战详情
 */

public class TestChallengeDetial implements ApiResponseModel {

    private int id;
    private int groupId;
    private String title;
    private String description;
    private String paperId;
    /**
     * The sent time is kept as text; no date parsing happens in this class.
     */
    private String gmtSent;
    private int itemCount;
    private List<RankTopThree> top3;
    private BestExerciseModel bestExercise;

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public String getPaperId() {
        return ValueUtils.nonNullString(paperId);
    }

    public String getGmtSent() {
        return ValueUtils.nonNullString(gmtSent);
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<RankTopThree> getTop3() {
        return ValueUtils.nonNullList(top3);
    }

    /**
     * Returns the single bestExercise object unchanged, which is null if nothing set it.
     */
    public BestExerciseModel getBestExercises() {
        return bestExercise;
    }
}
