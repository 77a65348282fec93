/*
 * Contract between the teacher detail screen and its presenter. The presenter checks the start
 * intent, loads the profile and courses, and handles course and rating actions. The view renders
 * the data and navigates.
 */
package com.valrevio.kdtk.main.body.course.teacherdetail;

import android.content.Intent;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

interface TeacherDetailContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {

        /**
         * Returns false when the intent cannot be used; the activity then shows an error and sets
         * up nothing.
         */
        boolean init(Intent intent);

        void requestTeacherDetail();

        void requestCourses();

        void clickCourse(int position);

        @Deprecated
        void clickTeacherRating();

        void clickRateDialogConfirm(float score);
    }

    interface View extends BaseContract.View {

        void updateTeacherDetail(Teacher data);

        void updateCourseList(List<Course> allItems);

        @Deprecated
        void showRatingDialog(Teacher data);

        void gotoCourseDetail(Course course);
    }
}
