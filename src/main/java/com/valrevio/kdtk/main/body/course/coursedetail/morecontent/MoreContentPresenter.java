/*
 * Relays the three lists from the host fragment back to the view that getView() returns, with one
 * update call per list. It does no filtering or copying.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

public class MoreContentPresenter
        extends BasePresenter<MoreContentContract.View> implements MoreContentContract.Presenter {
    @Override
    public void setMoreContentData(List<CourseSourse> courseSourses, List<CourseEntity> courseEntities, List<Teacher> teacherLists) {
        // The order is always resources, then course entities, then teachers, and each list is
        // passed on exactly as received.
        getView().updateCourseResourseList(courseSourses);
        getView().updateCourseEntityList(courseEntities);
        getView().updateCourseTeacherList(teacherLists);
    }
}
