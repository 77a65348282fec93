/* Stand-in for the customized GSYVideoPlayer's CustomDWLiveListener (com.shuyu.gsyvideoplayer.custom),
 * not served: events of a CC live room; override the ones you need. */
package com.shuyu.gsyvideoplayer.custom;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.List;

/**
 * Events of a CC live room. Every method does nothing until overridden.
 */
public class CustomDWLiveListener {

    public void onAnswer(Answer answer) {
    }

    /**
     * The live service failed, e.g. the room could not be joined.
     */
    public void onException(DWLiveException e) {
    }

    public void onInitFinished(int status, List<QualityInfo> qualityInfoList) {
    }

    public void onLivePlayedTimeException(Exception e) {
    }

    public void onLiveStatus(DWLive.PlayStatus status) {
    }

    public void onPublicChatMessage(ChatMessage msg) {
    }

    public void onPublishQuestion(String questionId) {
    }

    public void onQuestion(Question question) {
    }

    public void onStreamEnd(boolean end) {
    }
}
