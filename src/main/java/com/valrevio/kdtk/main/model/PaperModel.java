/*
 * Exam paper record holding a title, year, course id, the counts uvCounts and avCounts, an average
 * score and a list of ExamItem entries. getExamItems passes the list through
 * ValueUtils.nonNullList. Because the class is Serializable, an instance can be written with Java
 * serialization only if the list and every ExamItem in it are serializable too; otherwise
 * NotSerializableException is thrown.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class PaperModel implements ApiResponseModel, Serializable {
    private int avCounts;
    private int avgScore;
    private int courseId;
    private List<ExamItem> examItems;
    private int id;
    private String originalYear;
    private String title;
    private int uvCounts;

    public int getId() {
        return id;
    }

    public String getOriginalYear() {
        return ValueUtils.nonNullString(originalYear);
    }

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public int getCourseId() {
        return courseId;
    }

    public int getUvCounts() {
        return uvCounts;
    }

    public int getAvCounts() {
        return avCounts;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public List<ExamItem> getExamItems() {
        return ValueUtils.nonNullList(examItems);
    }
}
