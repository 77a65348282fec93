/*
 * Declares the two sides of the course introduction screen: the Presenter takes the course, the
 * teacher and the user's actions (rating, picking a related course or the teacher, loading the
 * teacher's courses), and the View is told what to redraw, when to open the rating dialog and
 * where to go, by id.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.introduction;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

interface CourseIntroContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void setCourse(CourseDetail data, Teacher teacher);

        void clickCourseRating();

        void clickRateDialogConfirm(float rating);

        void clickCourse(int position);

        void clickTeacher();

        void requestTeacherClass(int id);
    }

    interface View extends BaseContract.View {

        void updateCourseDetail(CourseDetail data);

        void updateTeacherSummary(Teacher teacher);

        void updateRelativeCourses(List<Course> items);

        void showRatingDialog(CourseDetail data);

        void gotoCourseDetail(long courseId);

        void gotoTeacherDetail(long teacherId);
    }
}
