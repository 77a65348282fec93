/*
 * Declares the view and presenter roles for the all-courses screen: the presenter loads filter
 * lists and course pages and resolves clicks, and the view shows the results.
 */
package com.valrevio.kdtk.main.body.course.allcourse;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseFilterItems;

import java.util.List;

interface AllCourseContract extends BaseContract {
    interface View extends BaseContract.View {
        /**
         * 设置页面标题
         *
         * @param newTitle 新标题
         */
        void updateTitle(String newTitle);

        /**
         * Receives the display strings for each filter column together with the lists they came
         * from.
         */
        void updateFilterItems(List<List<String>> items, CourseFilterItems filterItems);

        void updateFilterTitle(int position, String title);

        /**
         * allItems is the full list so far; newItemNum counts the entries added by the latest
         * page.
         */
        void updateCourseList(boolean isClear, List<Course> allItems, int newItemNum);

        void updateCourseListFailed(boolean isClear, String msg);

        /**
         * 跳转至指定课程的详情页面
         *
         * @param course 课程
         */
        void gotoCourseDetail(Course course);

        /**
         * Applies the launch extras; it is called after updateFilterItems because it needs the
         * lists that call stores.
         */
        void updateBundleData();
    }

    interface Presenter extends BaseContract.Presenter {
        /** 完成控制器的初始化操作 */
        void init();

        /** 请求筛选条件列表 */
        void requestFilterItem();

        /**
         * 请求列表
         *
         * @param isRefresh 是否刷新
         * @param categoryId 科目分类
         * @param courseType 课程类型
         * @param sortId 来源
         */
        void requestCourseList(boolean isRefresh, int categoryId, int courseType, int sortId);

        /** 选择分类筛选项目 */
        void subjectFilterItemClicked(String name);

        /** 选择类型筛选项目 */
        void orderFilterItemClicked(String name);

        /** 选择来源筛选项目 */
        void sourceFilterItemClicked(String name);

        /** 课程项目点击 */
        void courseClicked(int position);
    }
}
