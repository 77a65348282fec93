/*
 * Carries either a CourseChapter.Child or a String id as an EventModel, depending on which of its
 * two constructors is called.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;
import com.valrevio.kdtk.main.model.CourseChapter;

public class VideoPlayEvent implements EventModel {


    private CourseChapter.Child courseChild;
    private String id;

    public CourseChapter.Child getCourseChild() {
        return courseChild;
    }

    /**
     * Leaves id null, so only getCourseChild returns data.
     */
    public VideoPlayEvent(CourseChapter.Child courseChild) {
        this.courseChild = courseChild;
    }

    public String getId() {
        return id;
    }

    /**
     * Leaves courseChild null, so only getId returns data.
     */
    public VideoPlayEvent(String id) {
        this.id = id;
    }
}
