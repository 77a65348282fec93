/*
 * Read-only per-subject diagnosis numbers: time spent, split into question and video time with
 * averages and ranks, right-rate figures, prediction channels, and grasped versus ungrasped study
 * points. The two lists and two strings go through ValueUtils; every other field is a primitive
 * that reads 0 when unset.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

/**
 * Description : 能力诊断对象
 */
public class CapabilityAnalyseSubject implements ApiResponseModel {

    /**
     * memberId is an int here, while CapabilityAnalyse stores its memberId as a long.
     */
    private int memberId;
    private int subjectCode;
    private int subjectId;
    private String subjectName;
    private String nickName;
    private int totalTime;
    private int totalTimeRank;
    private int questionTime;
    private int videoTime;
    private int avgTotalTime;
    private int avgQuestionTime;
    private int avgVideoTime;
    /**
     * sumTotalTime sits beside totalTime and avgTotalTime; each is stored as received and none is
     * computed from the others here.
     */
    private int sumTotalTime;
    private int memberAvgRightRate;
    private int memberAvgRightRateRank;
    private int otherSchoolMateAvgRightRate;
    private List<PredictionChannel> predictionChannelDTOs;
    /**
     * The grasped and ungrasped counts are separate fields; nothing here ties studyPointUnGraspNum
     * to the size of studyPointUnGraspList.
     */
    private int studyPointGraspNum;
    private int studyPointUnGraspNum;
    private List<String> studyPointUnGraspList;

    public int getMemberId() {
        return memberId;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return ValueUtils.nonNullString(subjectName);
    }

    public String getNickName() {
        return ValueUtils.nonNullString(nickName);
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTotalTimeRank() {
        return totalTimeRank;
    }

    public int getQuestionTime() {
        return questionTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getAvgTotalTime() {
        return avgTotalTime;
    }

    public int getAvgQuestionTime() {
        return avgQuestionTime;
    }

    public int getAvgVideoTime() {
        return avgVideoTime;
    }

    /**
     * The getter name ends in an extra l but returns sumTotalTime; callers must use this exact
     * name.
     */
    public int getSumTotalTimel() {
        return sumTotalTime;
    }

    public int getMemberAvgRightRate() {
        return memberAvgRightRate;
    }

    public int getMemberAvgRightRateRank() {
        return memberAvgRightRateRank;
    }

    public int getOtherSchoolMateAvgRightRate() {
        return otherSchoolMateAvgRightRate;
    }

    public List<PredictionChannel> getPredictionChannelDTOs() {
        return ValueUtils.nonNullList(predictionChannelDTOs);
    }

    public int getStudyPointGraspNum() {
        return studyPointGraspNum;
    }

    public int getStudyPointUnGraspNum() {
        return studyPointUnGraspNum;
    }

    public List<String> getStudyPointUnGraspList() {
        return ValueUtils.nonNullList(studyPointUnGraspList);
    }
}
