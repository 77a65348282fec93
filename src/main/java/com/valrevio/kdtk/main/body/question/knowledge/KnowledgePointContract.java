package com.valrevio.kdtk.main.body.question.knowledge;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyPoint;

import java.util.List;

public interface KnowledgePointContract extends BaseContract {

    /**
     * The activity calls this and receives results through View.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 请求知识点列表
         * @param id
         */
        void requestKnowledgeList(int id);

        /**
         * 添加收藏
         * @param collectType
         * @param chapterId
         * @param moduleId
         * @param examType
         * @param paperId
         */
        void addCollection(int collectType, Integer chapterId, Integer moduleId, Integer examType, Integer paperId);

        /**
         * 取消收藏
         * @param collectType
         * @param chapterId
         * @param moduleId
         * @param examType
         * @param paperId
         */
        void cancleCollection(int collectType,Integer chapterId, Integer moduleId, Integer examType, Integer paperId);

        /**
         * 请求子类列表
         * @param subjectId
         * @param id
         * @param depth
         */
        void requestChildrenList(int subjectId, int id, int depth);

        /**
         * 联系客服
         * @param key
         */
        void updateAppContent(int key);
    }


    /**
     * Callbacks from the presenter that update the knowledge point screen.
     */
    interface View extends BaseContract.View {

        /**
         * 更新知识点列表
         * @param moduleLists
         */
        void updateKnowledgePointList(List<StudyPoint> moduleLists);

        /**
         * 获取知识点列表失败
         * @param message
         */
        void updateKnowledgeFail(String message);

        /**
         * 添加收藏成功
         */
        void addCollectScuu();

        /**
         * 取消收藏成功
         */
        void cancleCollectScuu();

        /**
         * 更新子类列表
         * @param strChildrenModel
         */
        void updateChlidrenList(List<ChildrenModel> strChildrenModel);

        /**
         * 更新联系客服
         * @param appContent
         */
        void updateAppContent(AppContent appContent);
    }
}
