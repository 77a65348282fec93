/*
 * Defines the view and presenter interfaces for a channel page. The presenter asks for an exam
 * paper by course, topic and channel, and the view receives either the resulting ExamItem list or
 * a ChildrenModel to show.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;

import java.util.List;

/**
 * Describe: ChannelSecondContract
 */
public interface ChannelSecondContract extends BaseContract {
    interface View extends BaseContract.View {

        void updateViewPage(List<ExamItem> paperModel);
        void setData(ChildrenModel childrenModel);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * channelId is a boxed Integer, so null can be passed for it.
         */
        void requestExamInfo(int courseId, int zhantiId, Integer channelId);
        void listenEvent();
        void stopListenEvent();
    }
}
