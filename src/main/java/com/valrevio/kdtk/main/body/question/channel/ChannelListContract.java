/*
 * Declares the MVP contract for the first-level channel screen. The presenter loads channel lists
 * and exam info and starts or stops a bus listener. The view receives lists, failure messages and
 * refresh events.
 */
package com.valrevio.kdtk.main.body.question.channel;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.event.UpdateFirstChannelEvent;

import java.util.List;

public interface ChannelListContract extends BaseContract {


    interface View extends BaseContract.View{
        void updateFail(String msg);
        void updateChannelList(List<ChildrenModel> childrenModelList);
        /**
         * Delivered once per bus event while the subscription made by listenEvent is active.
         */
        void updateChannelEvent(UpdateFirstChannelEvent updateChannelEvent);
        void updateExamInfo(List<ExamItem> paperModel);
    }

    interface Presenter extends BaseContract.Presenter{
        void requestChannelList(int subjectId, int pid, int type);
        void listenEvent();
        void stopListenEvent();
        void requestExamInfo(int subjectId, int classifyType,Integer classifyId);
    }
}
