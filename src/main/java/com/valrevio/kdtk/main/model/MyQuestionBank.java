/*
 * Carries the same night flag, remaining days, application and subject data as IndexModel, but
 * extends MultipleItem instead of implementing ApiResponseModel; the getters return the fields
 * unchanged.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

import java.util.List;

public class MyQuestionBank extends MultipleItem {

    private boolean night;
    private int leftDays;
    private ApplicationModel application;
    private List<StudySubject> subjects;

    public boolean isNight() {
        return night;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public ApplicationModel getApplication() {
        return application;
    }

    public List<StudySubject> getSubjects() {
        return subjects;
    }
}
