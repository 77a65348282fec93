/*
 * Read-only record of a video entry with a nested CourseVideo; the string getters go through
 * ValueUtils.nonNullString, while id, duration and course are returned as stored.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class QuestionCourseVideo implements ApiResponseModel {

    private long id;
    private String name;
    private String level;
    private String free;
    private int duration;
    private CourseVideo course;

    public long getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getLevel() {
        return ValueUtils.nonNullString(level);
    }

    public String getFree() {
        return ValueUtils.nonNullString(free);
    }

    public int getDuration() {
        return duration;
    }

    public CourseVideo getCourse() {
        return course;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter results, so a null name shows as null; course is
        // rendered through its own toString.
        return "QuestionCourseVideo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", free='" + free + '\'' +
                ", duration=" + duration +
                ", course=" + course +
                '}';
    }
}
