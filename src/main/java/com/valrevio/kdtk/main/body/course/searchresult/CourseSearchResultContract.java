/*
 * Contract between the course search screen and its presenter. The presenter takes the start
 * keyword, search requests and row clicks, and answers through the view's keyword, list, failure
 * and navigation callbacks.
 */
package com.valrevio.kdtk.main.body.course.searchresult;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Course;

import java.util.List;

@Deprecated
interface CourseSearchResultContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {

        void init(String keyword);

        void requestCourseList(String keywords);

        void courseClicked(int position);
    }

    interface View extends BaseContract.View {

        void updateKeyword(String keyword);

        void updateCourseList(List<Course> courses);

        void updateCourseFail(String msg);

        void gotoCourseDetail(String courseType, long courseId);
    }

}
