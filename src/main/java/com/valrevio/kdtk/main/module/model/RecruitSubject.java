/*
 * A FilterModel subtype that adds only a public sectionId field.
 */
package com.valrevio.kdtk.main.module.model;

public class RecruitSubject extends FilterModel {
    public int sectionId;
}
