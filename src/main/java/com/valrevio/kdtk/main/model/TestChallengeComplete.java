/*
 * Carries a challenge record: id, group id, title, description, paper id, the sent time as raw
 * text, a view count, a completion value and the top3 ranking list. Every getter returns its field
 * unchanged, so title, description, paper id, sent time and top3 may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

import java.util.List;

/**
 * 挑战赛
 */

public class TestChallengeComplete implements ApiResponseModel {

    private int id;
    private int groupId;
    private String title;
    private String description;
    private String paperId;
    private String gmtSent;
    private int uvCount;
    /**
     * complete is an int, not a boolean, and is returned as stored.
     */
    private int complete;
    private List<RankTopThree> top3;

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getGmtSent() {
        return gmtSent;
    }

    public int getUvCount() {
        return uvCount;
    }

    public int getComplete() {
        return complete;
    }

    public List<RankTopThree> getTop3() {
        return top3;
    }
}
