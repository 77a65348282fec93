/*
 * Read-only record of one practice attempt: paper and course ids, start and submit times, counts
 * of right and total answers, score, right rate, cost time, rank figures, an attempt count and the
 * user's selections. The title and time strings pass through ValueUtils.nonNullString.
 * getUserSelections returns the list as stored, so it can be null. toString renders every field.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class PracticeModel implements ApiResponseModel {
    private int costTime;
    private int courseId;
    private int exerType;
    private int highestRank;
    private long id;
    private int paperId;
    private int paperType;
    private int rank;
    private int refreshHighest;
    /**
     * rightNum, totalNum and rightRate are stored separately. No getter derives one from the
     * others, so they disagree if the source values did.
     */
    private int rightNum;
    private int rightRate;
    private int score;
    private String startTime;
    private String submitTime;
    private int times;
    private String title;
    private int totalNum;
    /**
     * Holds UserSelection entries and is null when absent, so check it before iterating.
     */
    private List<UserSelection> userSelections;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getExerType() {
        return exerType;
    }

    public int getPaperType() {
        return paperType;
    }

    public String getStartTime() {
        return ValueUtils.nonNullString(startTime);
    }

    public String getSubmitTime() {
        return ValueUtils.nonNullString(submitTime);
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getScore() {
        return score;
    }

    public List<UserSelection> getUserSelections() {
        return userSelections;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getCostTime() {
        return costTime;
    }

    public int getRank() {
        return rank;
    }

    public int getHighestRank() {
        return highestRank;
    }

    public int getRefreshHighest() {
        return refreshHighest;
    }

    public int getTimes() {
        return times;
    }

    @Override
    public String toString() {
        // toString reads the raw fields, not the getters, so a missing title prints as null.
        // userSelections is rendered with the list's own toString, which calls toString on each
        // UserSelection.
        return "PracticeModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", rightNum=" + rightNum +
                ", exerType=" + exerType +
                ", paperType=" + paperType +
                ", startTime='" + startTime + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", totalNum=" + totalNum +
                ", courseId=" + courseId +
                ", paperId=" + paperId +
                ", score='" + score + '\'' +
                ", userSelections=" + userSelections +
                ", rightRate=" + rightRate +
                ", costTime=" + costTime +
                ", rank=" + rank +
                ", highestRank=" + highestRank +
                ", refreshHighest=" + refreshHighest +
                ", times=" + times +
                '}';
    }
}
