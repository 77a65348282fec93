package com.valrevio.kdtk.main.body.personal.download;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CourseDetail;

/**
 * Description：下载管理 Presenter View
 */
public interface DownloadMangerContract extends BaseContract {

    /**
     * Presenter
     */
    interface Presenter extends BaseContract.Presenter{

        /**
         * 监听事件
         */
        void listenEvent();

        /**
         * 取消监听
         */
        void stopListenEvent();

        /**
         * 请求课程信息
         * @param courseId
         */
        void requestCourseInfo(long courseId);

    }


    /**
     *  View
     */
    interface View extends BaseContract.View{

        /**
         *  wifi 状态变化通知
         * @param isWifi
         */
        void stopDownlaodNetWork(boolean isWifi);

        /**
         * 页面信息变化时更新
         * @param courseInfo
         */
        void updateCourseDetial(CourseDetail courseInfo);

    }




}
