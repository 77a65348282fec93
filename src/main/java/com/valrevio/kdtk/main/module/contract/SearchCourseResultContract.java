/*
 * Declares the search-results pair: paged requests for courses and questions, each given an
 * isRefresh flag, an offset and the keyword, plus a click handler that leads to course detail.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;

import java.util.List;

public interface SearchCourseResultContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateKeyword(String keywordContent);

        /**
         * Receives the request's isRefresh flag back with the list and a total count.
         */
        void updateCourseList(boolean isRefresh, List<Course> courses, int total);

        void udateQuestionList(boolean isRefresh, List<V2SearchQuestionModel> questions, int total);

        void gotoCourseDetail(Course course);

        void updateCourseFail(String errMsg);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void init(String keyword);

        /**
         * offset selects where the page starts; the same isRefresh flag reappears on
         * updateCourseList.
         */
        void requestCourseList(boolean isRefresh, int offset, String keyword);

        void requestQuestionList(boolean isRefresh, int offset, String keyword);

        /**
         * Takes a position rather than a Course; gotoCourseDetail is the View method that receives
         * a Course.
         */
        void courseClicked(int position);
    }
}
