/*
 * Declares the MVP contract for the second-level channel screen: the presenter loads a channel
 * list, and the view gets either the list with its subject id or a failure message.
 */
package com.valrevio.kdtk.main.body.question.channel;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ChildrenModel;

import java.util.List;

public interface ChannelSecondListContract extends BaseContract {

    interface View extends BaseContract.View{
        void updateFail(String msg);
        void updateChannelList(List<ChildrenModel> childrenModelList, int subjectId);
    }

    interface Presenter extends BaseContract.Presenter{
        void requestChannelList(int subjectId, int pid, int type);
    }
}
