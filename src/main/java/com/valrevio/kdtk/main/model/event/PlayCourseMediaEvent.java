/*
 * Final EventModel that holds a CourseChapter.Child in the public field item; callers read that
 * field directly because there is no getter.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;
import com.valrevio.kdtk.main.model.CourseChapter;

public final class PlayCourseMediaEvent implements EventModel {
    public CourseChapter.Child item;

    public PlayCourseMediaEvent(final CourseChapter.Child mediaChild) {
        this.item = mediaChild;
    }
}
