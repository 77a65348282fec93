/*
 * Contract for the personal course grid: the view shows lists, failures and course details, and
 * the presenter loads pages and resolves clicks.
 */
package com.valrevio.kdtk.main.body.personal.classes;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.MyCourse;

import java.util.List;

/**
 * 个人-我的课程
 */

public interface PersonalClassesConract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * newItemNum counts only the latest batch, which is already inside allItems.
         */
        void updateCourseList(boolean isClear, List<MyCourse> allItems, int newItemNum);
        void updateCourseListFailed(boolean isClear, String msg);
        void gotoCourseDetail(MyCourse course);
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
        void requestCourseList(boolean isRefresh);
        void courseClicked(int position);
    }
}
