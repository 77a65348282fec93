/*
 * Defines the view and presenter pair for the course's extra content screen. The presenter takes
 * three lists in one call, and the view gets each list through its own update method: one for
 * resources, one for course entities and one for teachers.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

public interface MoreContentContract extends BaseContract {
    interface View extends BaseContract.View {
        void updateCourseResourseList(List<CourseSourse> resources);

        void updateCourseEntityList(List<CourseEntity> courseEntityLists);

        void updateCourseTeacherList(List<Teacher> teacherLists);
    }

    interface Presenter extends BaseContract.Presenter {
        void setMoreContentData(List<CourseSourse> courseSourses, List<CourseEntity> courseEntities, List<Teacher> teacherLists);
    }
}
