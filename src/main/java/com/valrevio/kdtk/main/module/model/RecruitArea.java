/*
 * A FilterModel that holds a list of RecruitSection entries; the list is stored and returned by
 * reference and may be null until set.
 */
package com.valrevio.kdtk.main.module.model;

import java.util.List;

public class RecruitArea extends FilterModel {
    private List<RecruitSection> recruitSections;

    public List<RecruitSection> getRecruitSections() {
        return recruitSections;
    }

    public void setRecruitSections(List<RecruitSection> recruitSections) {
        this.recruitSections = recruitSections;
    }
}
