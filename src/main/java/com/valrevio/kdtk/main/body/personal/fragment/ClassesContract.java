package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CollectCourse;

import java.util.List;

/**
 * Description : 收藏课程Contract
 */
public interface ClassesContract extends BaseContract {

    /**
     * Presenter for favourite courses: requestCollectClass(true) reloads from the first page,
     * false asks for the next page.
     */
    interface Presneter extends BaseContract.Presenter{

        /**
         * 找课程
         * @param refresh
         */
        void requestCollectClass(boolean refresh);//收藏课堂

        /**
         * click item 找课程
         * @param position
         */
        void courseClicked(int position);
    }

    /**
     * updateCollectClass gets the whole accumulated list, with newItemNum as the count added by
     * the latest page.
     */
    interface View extends BaseContract.View{

        /**
         * 更新收藏课程
         * @param isRefresh
         * @param newDatas
         * @param newItemNum
         */
        void updateCollectClass(boolean isRefresh, List<CollectCourse> newDatas, int newItemNum);

        /**
         * 更新收藏课程失败
         * @param isRefresh
         * @param msg
         */
        void updateCollectFail(boolean isRefresh,String msg);

        /**
         * 跳转课程详情页
         * @param course
         */
        void gotoCourseDetail(CollectCourse course);

    }


}
