/*
 * One ranking row that extends MultipleItem and adds member, paper and exercise ids along with
 * result figures; every getter returns its field as stored.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

public class QuestionsListRank extends MultipleItem {
    private int id;

    private int memberId;

    private String nickName;

    private String headImg;

    private int paperId;

    private int exerciseId;

    private int times;

    private int rightRate;

    private int costTime;

    private int score;

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    /**
     * Unlike the ValueUtils-wrapped getters in the other models, this returns the raw field, so
     * callers must handle a null nickName, and the same holds for headImg.
     */
    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getTimes() {
        return times;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getCostTime() {
        return costTime;
    }

    public int getScore() {
        return score;
    }

}
