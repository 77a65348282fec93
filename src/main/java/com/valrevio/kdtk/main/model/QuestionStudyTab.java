/*
 * Holds a public list of StudySubject entries plus a night flag; getSubjects returns the list
 * unchanged.
 */
package com.valrevio.kdtk.main.model;

import java.util.List;

public class QuestionStudyTab {

    public List<StudySubject> subjects;
    public boolean night;

    public List<StudySubject> getSubjects() {
        return subjects;
    }
}
