/*
 * Defines the MVP contract for question analysis: View lists the callbacks the presenter invokes
 * on the screen, and Presenter lists the requests the screen can make, such as adding or removing
 * favourites and starting or stopping event listening.
 */
package com.valrevio.kdtk.main.body.question.exam.analyze;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.event.AnalyzeFontEvent;

public interface QuestionAnalyzeContract extends BaseContract {
    interface View extends BaseContract.View {

        void updateView(QuestionsModel questionsModel);

        void addCollectScuu();

        void cancleCollectScuu();

        void changeFontSize(AnalyzeFontEvent analyzeFontEvent);
        void updateVideo(QuestionCourseVideo questionCourseVideo);


    }

    interface Presenter extends BaseContract.Presenter {
        //请求题目详情
        void requestQuestionInfo(int questionID);

        /**
         * In the activity, both favourite calls pass 1 for isChildId and null for status; the
         * outcome comes back through addCollectScuu or cancleCollectScuu.
         */
        void addCollection(int isChildId, Integer itemId_, Integer subtitleItemId_, Integer isMaterial, Integer status);

        void cancleCollection(int isChildId, Integer itemId_, Integer subtitleItemId_, Integer isMaterial, Integer status);

        void requestVideo(int videoID);

        /**
         * 销毁监听事件
         */
        void  stopListenEvent();

        /**
         * 启动监听事件
         */
        void  listenEvent();

    }
}
