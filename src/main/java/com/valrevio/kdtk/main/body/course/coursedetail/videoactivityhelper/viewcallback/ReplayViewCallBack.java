/*
 * Abstract ViewCallBack base for replay playback that redeclares the replay hooks for page info
 * lists, question-answer and chat message sets, exceptions and init completion. No method has a
 * body, so concrete subclasses still implement all ViewCallBack methods.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class ReplayViewCallBack implements ViewCallBack {
    @Override
    public abstract void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos);

    @Override
    public abstract void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs);

    @Override
    public abstract void onChatMessage(TreeSet<ReplayChatMsg> msgs);

    @Override
    public abstract void onException(DWLiveException e, int ex_code);

    @Override
    public abstract void onInitFinished();
}
