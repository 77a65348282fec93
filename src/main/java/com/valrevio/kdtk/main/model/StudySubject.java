/*
 * Subject entry that inherits a selection flag from SelectEntity and adds a mutable id, two names,
 * a code, a StudyTab list and a sort value.
 */
package com.valrevio.kdtk.main.model;

import java.util.List;

public class StudySubject extends SelectEntity{

    private int id;
    private String name;
    private String abbrName;
    private String code;
    private List<StudyTab> studyTabs;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbrName() {
        return abbrName;
    }

    public void setAbbrName(String abbrName) {
        this.abbrName = abbrName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it show up in this
     * subject.
     */
    public List<StudyTab> getStudyTabs() {
        return studyTabs;
    }

    public void setStudyTabs(List<StudyTab> studyTabs) {
        this.studyTabs = studyTabs;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Leaves the inherited selection flag at false, its initial value in SelectEntity.
     */
    public StudySubject(int id, String name, String abbrName, String code, List<StudyTab> studyTabs, int sort) {
        this.id = id;
        this.name = name;
        this.abbrName = abbrName;
        this.code = code;
        this.studyTabs = studyTabs;
        this.sort = sort;
    }

    /**
     * Works like the six-argument constructor but also sets the selection flag through
     * setSelected; passing true builds a subject that is already selected.
     */
    public StudySubject(int id, String name, String abbrName, String code, List<StudyTab> studyTabs, int sort, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.abbrName = abbrName;
        this.code = code;
        this.studyTabs = studyTabs;
        this.sort = sort;
        this.setSelected(isSelect);
    }
}
