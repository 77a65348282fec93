/*
 * Adds to the id and name from FilterModel a list of second-level items, each of which is itself
 * only an id and a name.
 */
package com.valrevio.kdtk.main.module.model;

import java.util.List;

/**
 * 院校题库的筛选项（一级），带二级的资格科目
 */
public class InstitutionFilter extends FilterModel {

    private List<QualificationSubjectsBean> qualificationSubjects;

    /**
     * Returned as is and may be null.
     */
    public List<QualificationSubjectsBean> getQualificationSubjects() {
        return qualificationSubjects;
    }

    /**
     * 二级筛选项
     */
    public static class QualificationSubjectsBean extends FilterModel {
    }
}
