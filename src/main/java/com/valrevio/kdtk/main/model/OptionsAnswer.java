/*
 * Holds one answer option of a question as id, label, content and type, all fixed by the
 * constructor; the class has no accessors.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

import java.io.Serializable;

/**
 * 题目的一个选项。随 ExamAnswer 一起序列化进 Bundle，所以也是 Serializable。
 */
public class OptionsAnswer implements AppInnerModel, Serializable {

    private String id;
    /** 选项标号，如 "A" */
    private String name;
    /** 选项内容 */
    private String desc;
    private String type;

    public OptionsAnswer(String id, String name, String desc, String type) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.type = type;
    }
}
