/*
 * Pairs the subject-collection list screen with its presenter. The presenter listens for edit
 * events, loads pages of CollectSubjectPoint and deletes rows by a comma-joined id string. The
 * view toggles delete mode, shows pages or a failure, and confirms a delete.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CollectSubjectPoint;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;

import java.util.List;

public interface SubjectContract extends BaseContract {
    interface Presneter extends Presenter {
        void listenEvent();

        void stopListenEvent();

        void requestCollectSubject(boolean isRefresh);

        void deleteCollectSubject(String channelIds);
    }

    interface View extends BaseContract.View {
            void showDelete(CollectEditEvent orderPayEvent);

            void hidDelete(CollectEditEvent orderPayEvent);

            void updateCollectSubject(boolean isRefresh, List<CollectSubjectPoint> data, int newSize);

            void updateCollectFail(boolean isRefresh, String msg);

        void deleteSucc();
    }
}
