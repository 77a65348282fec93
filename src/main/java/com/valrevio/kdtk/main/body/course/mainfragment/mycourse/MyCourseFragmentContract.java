/*
 * Defines the two-way contract between MyCourseFragment and MyCourseFragmentPresenter: the
 * presenter takes list requests, clicks and event subscription calls, and the view receives list
 * updates, failures, navigation, login prompts and update events.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.mycourse;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;

import java.util.List;

interface MyCourseFragmentContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void init();
        /**
         * true restarts at the first page, and false fetches the next page.
         */
        void requestCourseList(boolean isRefresh);
        void courseClicked(int position);
        void listenEvent();
        void stopListenEvent();
    }

    interface View extends BaseContract.View {
        /**
         * allItems is the whole accumulated list, and newItemNum is the size of the latest page
         * only.
         */
        void updateCourseList(boolean isClear, List<MyCourse> allItems, int newItemNum);
        void updateCourseListFailed(boolean isClear, String msg);
        void gotoCourseDetail(String courseType, long courseId);
        void showLoginNeeded();
        void updateEvent(UpdateCourseEvent updateCourseEvent);

    }
}
