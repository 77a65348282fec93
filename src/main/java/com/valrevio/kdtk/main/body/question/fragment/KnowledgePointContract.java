/*
 * Declares the view and presenter roles for the knowledge-point detail screen. The presenter
 * fetches a point's detail or its exercise data and can listen for font events, and the view
 * receives each result through one callback.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.DoExerciseModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.event.CollectEvent;

/**
 * 知识点详情
 */
public interface KnowledgePointContract extends BaseContract {
    interface View extends BaseContract.View {
        /**
         * 显示收藏试题提示
         *
         * @param collectEvent
         */
        void showCollectView(CollectEvent collectEvent);

        void updateDetialKnowledgePoint(StudyPoint studyPoint);

        void updateDoExercise(DoExerciseModel doExerciseModel);
    }


    interface Presenter extends BaseContract.Presenter {
        /**
         * Started by the fragment in onResume and ended by stopListenEvent in onStop, so
         * showCollectView is only expected between those two calls.
         */
        void listenEvent();

        void requestDetialPoint(int studyPointId);

        /**
         * The result comes back through updateDoExercise.
         */
        void requestDoExercise(int channelId);
        void stopListenEvent();
    }

}
