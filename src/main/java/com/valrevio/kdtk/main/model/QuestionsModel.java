/*
 * Holds one question with its answer type, counters, chapter and class details, material text,
 * audio path, subtitles and answer options. Most string getters and both list getters go through
 * ValueUtils helpers; getClassStatus and the numeric and boolean getters return their fields as
 * stored. classId and classMemberCount are typed String, so callers that need numbers must parse
 * them.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class QuestionsModel implements ApiResponseModel {
    private int id;
    private int answerType;
    private String answerTypeText;
    private String status;
    private int uvCounts;
    private int evCounts;
    private float score;
    private String video;
    private String chapterId;
    private String chapterName;
    private String chapterPlayDuration;
    private String className;
    private String classId;
    private String classMemberCount;
    private String classCoverImg;
    private String materialType;
    private String materialText;
    private String audioPath;
    private String description;
    /**
     * Both list getters wrap these fields with ValueUtils.nonNullList rather than returning them
     * directly.
     */
    private List<ExamSubtitles> examSubtitles;
    private List<ExamAnswers> examAnswers;
    private boolean favorite;
    private String classStatus;
    private String solveGuide;
    /**
     * Dividing rightCount by totalCount in int arithmetic throws when totalCount is 0 and
     * truncates otherwise (3 / 4 gives 0), so convert to double before computing a rate.
     */
    private int rightCount;
    private int totalCount;
    private int memberCount;

    public int getId() {
        return id;
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAnswerTypeText() {
        return ValueUtils.nonNullString(answerTypeText);
    }

    public String getSolveGuide() {
        return ValueUtils.nonNullString(solveGuide);
    }

    public String getStatus() {
        return ValueUtils.nonNullString(status);
    }

    public int getUvCounts() {
        return uvCounts;
    }

    public int getEvCounts() {
        return evCounts;
    }

    public float getScore() {
        return score;
    }

    public String getVideo() {
        return ValueUtils.nonNullString(video);
    }

    public String getChapterId() {
        return ValueUtils.nonNullString(chapterId);
    }

    public String getChapterName() {
        return ValueUtils.nonNullString(chapterName);
    }

    public String getChapterPlayDuration() {
        return ValueUtils.nonNullString(chapterPlayDuration);
    }

    public String getClassName() {
        return ValueUtils.nonNullString(className);
    }

    public String getClassCoverImg() {
        return ValueUtils.nonNullString(classCoverImg);
    }

    public String getClassId() {
        return ValueUtils.nonNullString(classId);
    }

    public String getClassMemberCount() {
        return ValueUtils.nonNullString(classMemberCount);
    }

    public String getMaterialType() {
        return ValueUtils.nonNullString(materialType);
    }

    public String getMaterialText() {
        return ValueUtils.nonNullString(materialText);
    }

    public String getAudioPath() {
        return ValueUtils.nonNullString(audioPath);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public List<ExamSubtitles> getExamSubtitles() {
        return ValueUtils.nonNullList(examSubtitles);
    }

    public List<ExamAnswers> getExamAnswers() {
        return ValueUtils.nonNullList(examAnswers);
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Returns classStatus without ValueUtils.nonNullString, unlike the other string getters here,
     * so a null field reaches the caller as null.
     */
    public String getClassStatus() {
        return classStatus;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRightCount() {
        return rightCount;
    }

}
