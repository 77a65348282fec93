/*
 * A FilterModel subtype that adds a public sectionId with a plain getter and setter.
 */
package com.valrevio.kdtk.main.module.model;

public class QualificationSubject extends FilterModel {
    public int sectionId;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
