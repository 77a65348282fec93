/*
 * Holds data for a list adapter: a list of question bank subjects, two separate practice items and
 * a list of recommended advertisements. Each field has its own getter and setter, nothing is
 * copied or checked, and any field left unset stays null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

import java.util.List;

/**
 * 保存Api.zip()
 * 通过每个API返回的model，创建相对应的Adapter所需要的数据
 */

public class ZipDataResult {
    /**
     * The wildcard type lets a list of any MultipleItem subtype be stored, but callers cannot add
     * elements other than null through the returned list.
     */
    private List<? extends MultipleItem> questionBankSubjects;
    private MultipleItem practiseItem;
    private MultipleItem practiseItemOther;
    private List<Advertisement> recommonds;


    public List<? extends MultipleItem> getQuestionBankSubjects() {
        return questionBankSubjects;
    }

    public void setQuestionBankSubjects(List<? extends MultipleItem> questionBankSubjects) {
        this.questionBankSubjects = questionBankSubjects;
    }

    public MultipleItem getPractiseItem() {
        return practiseItem;
    }

    public void setPractiseItem(MultipleItem practiseItem) {
        this.practiseItem = practiseItem;
    }

    public MultipleItem getPractiseItemOther() {
        return practiseItemOther;
    }

    public void setPractiseItemOther(MultipleItem practiseItemOther) {
        this.practiseItemOther = practiseItemOther;
    }

    public List<Advertisement> getRecommonds() {
        return recommonds;
    }

    public void setRecommonds(List<Advertisement> recommonds) {
        this.recommonds = recommonds;
    }

}
