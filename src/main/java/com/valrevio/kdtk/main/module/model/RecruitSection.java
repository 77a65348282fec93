/*
 * A FilterModel that holds a public areaId with no accessors and a list of RecruitSubject entries
 * exposed through a getter and setter.
 */
package com.valrevio.kdtk.main.module.model;

import java.util.List;

public class RecruitSection extends FilterModel {
    public int areaId;
    public List<RecruitSubject> recruitSubject;

    public List<RecruitSubject> getRecruitSubject() {
        return recruitSubject;
    }

    public void setRecruitSubject(List<RecruitSubject> recruitSubject) {
        this.recruitSubject = recruitSubject;
    }
}
