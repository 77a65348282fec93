/*
 * Defines the contract between the course home screen and its presenter. The View side receives
 * pushed data (ads, grid items, teachers, unread notices) and navigation requests, and the
 * Presenter side offers the request and click entry points that the view calls.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.HotCourseIndex;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.ArrayList;
import java.util.List;

interface AllCourseFragmentContract extends BaseContract {
    interface View extends BaseContract.View {
        void refreshFailed(String msg);
        void gotoAdsUrl(Advertisement advertisement);
        void updateSliderAds(List<Advertisement> ads);
        void updateRecommendCourses(List<HotCourseIndex> courses);
        void updateCustomCourses(List<Course> courses);
        void updateSliderAdsBottom(List<Advertisement> ads);
        /**
         * Receives the full item list for the main grid, which replaces what is shown and ends the
         * refresh.
         */
        void updateRecycleView(ArrayList<MultipleItem> itemDatas);
        void updateMessage(OfficialNotice officialNotice);
        void gotoCourseDetail(long courseId);

        void updateTeachers(List<Teacher> teachers);

        void gotoTeacherDetail(long teacherId);
    }

    interface Presenter extends BaseContract.Presenter<AllCourseFragmentContract.View> {
        void init();
        void requestSliderAds();
        void clickAdvertisement(int position);
        /**
         * The fragment calls this together with requestSliderAds at the start of every refresh.
         */
        void requestZipData();
        void clickRecommendCourse(int position);
        void requestMessage();
        void requestTeachers();
        void clickTeacher(int position);
    }

}
