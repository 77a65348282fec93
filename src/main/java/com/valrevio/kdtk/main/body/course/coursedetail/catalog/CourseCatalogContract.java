/*
 * Declares the MVP pair for the course catalog: the presenter takes chapter data and starts or
 * stops listening for video-play events, and the view redraws the chapter list or the playing
 * state in response.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.event.VideoPlayEvent;

import java.util.List;

interface CourseCatalogContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
        void setCatalog(List<CourseChapter> items, CourseDetail course, CourseChapter.Child courseChild);

        void listenEvent();

        void stopEvent();
    }

    interface View extends BaseContract.View {
        void updateChapterList(List<CourseChapter> items, CourseDetail course, CourseChapter.Child courseChild);

        void updateVideoPlay(VideoPlayEvent videoPlayEvent);
    }
}
