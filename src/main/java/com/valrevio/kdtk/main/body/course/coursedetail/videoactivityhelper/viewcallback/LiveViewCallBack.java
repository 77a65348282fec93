/*
 * Abstract ViewCallBack base for live playback that redeclares the live event hooks: questions,
 * answers, published questions, stream end, public chat, play status and exceptions. No method
 * gets a body here, so a concrete subclass must still implement every ViewCallBack method,
 * including the replay and Ijk ones.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

public abstract class LiveViewCallBack implements ViewCallBack {
    @Override
    public abstract void onAnswer(Answer answer);

    @Override
    public abstract void onQuestion(Question question);

    @Override
    public abstract void onPublishQuestion(String msg);

    @Override
    public abstract void onStreamEnd(boolean streamFlag);

    @Override
    public abstract void onPublicChatMessage(ChatMessage chatMessage);

    @Override
    public abstract void onLiveStatus(DWLive.PlayStatus playStatus);

    @Override
    public abstract void onException(DWLiveException e, int ex_code);
}
