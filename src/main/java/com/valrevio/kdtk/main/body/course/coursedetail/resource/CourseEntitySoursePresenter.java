/*
 * Presenter for the course-entity list. setResource stores the latest list and passes it to the
 * view only when one is attached.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.CourseEntity;

import java.util.List;

public class CourseEntitySoursePresenter extends BasePresenter<CourseEntitySourseContract.View> implements CourseEntitySourseContract.Presenter {

    private List<CourseEntity> courseSourses;

    @Override
    public void setResource(List<CourseEntity> courseEntityLists) {
        this.courseSourses = courseEntityLists;
        if (isViewAttached()) {
            getView().updateChapterList(courseEntityLists);
        }
    }

}
