package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CollectPoint;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;

import java.util.List;

/**
 * Description : 收藏知识点
 */
public interface KnowledgeContract extends BaseContract {

    /**
     * Presenter for favourite knowledge points: paged loading, removal by ids given as one String,
     * and listening for edit-mode events.
     */
    interface Presneter extends BaseContract.Presenter{

        /**
         * 找知识点
         * @param isRefresh
         */
        void requestCollectKnowledge(boolean isRefresh);//收藏知识点


        /**
         * 取消收藏知识点
         * @param ids
         */
        void deleteCollectKnowledge(String ids);

        /**
         * 监听删除事件，控制
         */
        void listenEvent();

        /**
         * 停止监听删除（编辑事件，控制）
         */
        void stopListenEvent();
    }
    /**
     * The view switches between edit and non-edit mode through showDelete and hidDelete, each
     * given the triggering CollectEditEvent.
     */
    interface View extends BaseContract.View{
        /**
         * 更新知识点
         * @param isRefresh
         * @param newDatas
         * @param newItemNum
         */
        void updateCollectSubject(boolean isRefresh, List<CollectPoint> newDatas, int newItemNum);

        /**
         * 更新收藏知识点失败
         * @param isRefresh
         * @param msg
         */
        void updateCollectFail(boolean isRefresh,String msg);


        /**
         * 刷新界面状态（编辑--》非编辑状态）
         * @param event
         */
        void hidDelete(CollectEditEvent event);


        /**
         * 刷新页面状态（非编辑--》编辑状态）
         * @param event
         */
        void showDelete(CollectEditEvent event);

        void deleteSucc();

    }

}
