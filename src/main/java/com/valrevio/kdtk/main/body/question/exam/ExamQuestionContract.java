/*
 * Package-private MVP contract for the exam screen. The presenter loads a paper by id or creates
 * one for a course chapter, adds or removes collection entries, and starts or stops listening for
 * page-index events. It reports back through the view's update, success and showPageIndex
 * callbacks.
 */
package com.valrevio.kdtk.main.body.question.exam;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.event.PageIndexEvent;

import java.util.List;

interface ExamQuestionContract extends BaseContract {

     interface View extends BaseContract.View {

        void updatePaperInfo(PaperModel paperModel);
        void updateChannlPaperInfo(List<ExamItem> examItems);
        void showPageIndex(PageIndexEvent pageIndexEvent);
        void addCollectScuu();
        void cancleCollectScuu();
    }

    interface Presenter extends BaseContract.Presenter {
        void requestPaperInfo(int id);
        void requestChannlPaperInfo(Integer courseId, int examType, Integer channelId);
        void addCollection(int exampaperId,Integer sunitemId,Integer subtitleItemId,Integer isAccessory,Integer userAnswerId);
        void listenEvent();
        void stopListenEvent();
        void cancleCollection(int exampaperId,Integer sunitemId,Integer subtitleItemId,Integer isAccessory,Integer userAnswerId);
    }

}
