/*
 * Pairs the requests a question detail screen makes with the View callbacks that receive their
 * results. The presenter fetches the detail by exam id, tips, and a course video by chapter id,
 * and adds or removes a collection entry; each success comes back through the matching View
 * method.
 */
package com.valrevio.kdtk.main.body.question.search.detial;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TipsModel;

interface CompositionSearchDetialContract extends BaseContract {

    interface View extends BaseContract.View {

        void updateDetial(QuestionsModel data);

        void addCollectScuu();

        void cancleCollectScuu();

        void updateTips(TipsModel data);

        void updateVideo(QuestionCourseVideo data);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestDetial(int examId);

        void addCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId);

        void cancleCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId);

        void requestTips();

        void requestVideo(int chapterId);
    }
}
