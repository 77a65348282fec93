/*
 * Defines the calls between the live course detail screen and its presenter. The presenter loads
 * the course and reports results through View callbacks. The View forwards user actions such as
 * collect, share, consult, live and add-to-courses to the Presenter.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecourse;

import android.content.Intent;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseLive;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.List;

interface LiveCourseDetailContract extends BaseContract {

    interface View extends BaseContract.View {

        void collectSuss(String msg);

        void collectFail(String msg);

        /**
         * isFresh is "0" for a normal load and "1" right after the course was added to the user's
         * courses.
         */
        void receivedCourseDetail(CourseDetail course, String isFresh);

        /**
         * The shown presenter always passes null as the third argument.
         */
        void updateCatalogFragment(CourseDetail course, List<CourseChapter> chapterList, CourseChapter.Child courseDetailOnelevelChapter);

        void updateIntroFragment(CourseDetail course);

        void updateResourceFragment(List<CourseSourse> sourses, List<CourseEntity> entities);


        void updateMoreContentFragment(List<CourseSourse> sourses, List<CourseEntity> entities, List<Teacher> teachers);

        void cancleCollectSuss(String data);

        void cancleCollectFail(String msg);

        void showConsultant(ConsultantModel consultantModel);

        void showConsultDialog();

        void showShare();

        void updateAppContent(AppContent appContent);


        void showNextTimeToast();

        void goLive(CourseLive live);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * Reads the course id from the launch intent and returns whether it is positive; the
         * requests depend on that id.
         */
        boolean init(Intent intent);

        void listenEvent();

        void stopListenEvent();

        void requestCourseDetail();

        void clickConsult();

        void clickShare();

        void clickLive();

        void sendPushBrowse(String courseId, String browseTime);

        void updateAppContent(int valueType);

        void collectCourse();

        void cancleCollectCourse();

        void clickAddToMyCourses(String courseId);

        void requestConsult(int id);
    }

}
