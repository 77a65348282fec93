/*
 * Holds one chapter row of a downloaded course: course id, chapter id and chapter name, all set
 * once by the constructor, with no getters or setters in this class.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题：题干 content 和它的选项
 */
public class ExamAnswer implements AppInnerModel, Serializable {

    private String id;
    private String type;
    /** 题干 */
    private String content;
    /**
     * Java serialization of an ExamAnswer also serializes this list, so both the list
     * implementation and each OptionsAnswer in it must be Serializable.
     */
    private List<OptionsAnswer> optionsAnswers;

    public ExamAnswer(String id, String type, String content, List<OptionsAnswer> optionsAnswers) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.optionsAnswers = optionsAnswers;
    }

    public String getContent() {
        return content;
    }
}
