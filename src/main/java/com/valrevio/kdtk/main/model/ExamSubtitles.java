/*
 * A single question, or a sub-question of a material question. It holds the answer options,
 * solution text, score and explanation video, the chapter and class the question belongs to, class
 * statistics and a favorite flag. String getters go through ValueUtils.nonNullString and the
 * options list through nonNullList, except getClassStatus, which returns the raw field. It is
 * Parcelable: writeToParcel and the Parcel constructor handle twenty fields in one fixed order.
 * answerParam and index are left out, so they come back as null and 0 after a round trip.
 */
package com.valrevio.kdtk.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrevio.kdtk.core.model.ApiRequestModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目类型下面的子集，
 * 子集1 答案
 * 子集2 解析
 * 子集3 其他
 */

public class ExamSubtitles implements ApiRequestModel, Parcelable {
    /**
     * 是否被收藏
     */
    private boolean favorite;
    /**
     * 试题Id
     */
    private String id;
    /**
     * 题目类型 0.累积题  2.选择题 3.简答题(主观题) 4.材料题 json：
     */
    private String answerType;
    /**
     * 简答题下的子题目的答案【默认content】
     */
    private String solveGuide;
    /**
     * 选择题下的子题目的答案
     */
    private List<ExamAnswers> examSubtitleAnswers;
    /**
     * 填空题下的pid
     */
    private String pid;
    /**
     * 题目描述
     */
    private String description;
    /**
     * 分数
     */
    private float score;
    /**
     * 解析视频的视频地址
     */
    private String video;
    /**
     * 所属章节Id
     */
    private String chapterId;
    /**
     * 所属章节名称
     */
    private String chapterName;
    /**
     * 解析视频时长
     */
    private String chapterPlayDuration;
    /**
     * 所属班级名称
     */
    private String className;
    /**
     * 班级封面图
     */
    private String classCoverImg;
    /**
     * 所属班级Id
     */
    private String classId;
    /**
     * 班级成员数
     */
    private String classMemberCount;
    /**
     * 班级状态
     */
    private String classStatus;
    /**
     * 正在做题人数
     */
    private int memberCount;
    /**
     * 总数
     */
    private int totalCount;
    /**
     * 对的数量
     */
    private int rightCount;
    /**
     * 试题答案参数 只有在上面完成后，才进行赋值
     */
    private AnswerParam answerParam;
    /**
     *  下标
     */
    private int index;

    /**
     * Local flag changed through setFavorite; it is the last value written to the Parcel.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Not stored in the Parcel, so an instance rebuilt from one returns null here until
     * setAnswerParam is called again.
     */
    public AnswerParam getAnswerParam() {
        return answerParam;
    }

    public void setAnswerParam(AnswerParam answerParam) {
        this.answerParam = answerParam;
    }

    /**
     * Also not parceled; a rebuilt instance reports 0 until setIndex is called.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return ValueUtils.nonNullString(id);
    }

    public String getAnswerType() {
        return ValueUtils.nonNullString(answerType);
    }

    public String getSolveGuide() {
        return ValueUtils.nonNullString(solveGuide);
    }

    public String getPid() {
        return ValueUtils.nonNullString(pid);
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

    public int getMemberCount() {
        return memberCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public List<ExamAnswers> getExamSubtitleAnswers() {
        return ValueUtils.nonNullList(examSubtitleAnswers);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    /**
     * Unlike the other string getters, this returns the field as is, so callers can get null.
     */
    public String getClassStatus() {
        return classStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value here has a matching read at the same position in the Parcel constructor.
        // Inserting, removing or reordering one line without the other shifts every later read
        // onto the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.answerType);
        dest.writeString(this.description);
        dest.writeString(this.solveGuide);
        dest.writeString(this.pid);
        dest.writeFloat(this.score);
        dest.writeString(this.video);
        dest.writeString(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeString(this.chapterPlayDuration);
        dest.writeString(this.className);
        dest.writeString(this.classCoverImg);
        dest.writeString(this.classId);
        dest.writeString(this.classMemberCount);
        // writeList stores each ExamAnswers with its class name so that readList can find
        // ExamAnswers.CREATOR; ExamAnswers' own writeToParcel supplies the element contents.
        dest.writeList(this.examSubtitleAnswers);
        dest.writeString(this.classStatus);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.rightCount);
        // The boolean is written as a single byte, 1 or 0.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    public ExamSubtitles() {
    }

    protected ExamSubtitles(Parcel in) {
        this.id = in.readString();
        this.answerType = in.readString();
        this.description = in.readString();
        this.solveGuide = in.readString();
        this.pid = in.readString();
        this.score = in.readFloat();
        this.video = in.readString();
        this.chapterId = in.readString();
        this.chapterName = in.readString();
        this.chapterPlayDuration = in.readString();
        this.className = in.readString();
        this.classCoverImg = in.readString();
        this.classId = in.readString();
        this.classMemberCount = in.readString();
        // readList fills an existing list, so one is created first; the ExamAnswers class loader
        // lets the Parcel locate the element class.
        this.examSubtitleAnswers = new ArrayList<ExamAnswers>();
        in.readList(this.examSubtitleAnswers, ExamAnswers.class.getClassLoader());
        this.classStatus = in.readString();
        this.memberCount = in.readInt();
        this.totalCount = in.readInt();
        this.rightCount = in.readInt();
        // Any nonzero byte reads back as true.
        this.favorite = in.readByte() != 0;
    }

    /**
     * Used by createTypedArrayList in ExamItem to rebuild each sub-question from its Parcel.
     */
    public static final Creator<ExamSubtitles> CREATOR = new Creator<ExamSubtitles>() {
        @Override
        public ExamSubtitles createFromParcel(Parcel source) {
            return new ExamSubtitles(source);
        }

        @Override
        public ExamSubtitles[] newArray(int size) {
            return new ExamSubtitles[size];
        }
    };
}
