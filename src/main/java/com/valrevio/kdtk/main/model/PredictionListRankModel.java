/*
 * One ranking row with a member id, nickname, avatar, score, average right rate, total time and a
 * number. It extends MultipleItem rather than implementing ApiResponseModel, and
 * PredictionRankModel holds a list of these rows. The two String getters pass through
 * ValueUtils.nonNullString; the int and long getters return raw fields, which are 0 when unset.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

public class PredictionListRankModel extends MultipleItem {
    private String avatar;
    private int avgRightRate;
    private long memberId;
    private String nickName;
    private int number;
    private int score;
    private int totalTime;

    public long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return ValueUtils.nonNullString(nickName);
    }

    public int getScore() {
        return score;
    }

    public String getAvatar() {
        return ValueUtils.nonNullString(avatar);
    }

    public int getAvgRightRate() {
        return avgRightRate;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getNumber() {
        return number;
    }
}
