/* Stand-in for the customized GSYVideoPlayer's CustomDWLiveReplayListener
 * (com.shuyu.gsyvideoplayer.custom), not served: events of a CC replay; override the ones you need. */
package com.shuyu.gsyvideoplayer.custom;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Events of a CC replay. Every method does nothing until overridden.
 */
public class CustomDWLiveReplayListener {

    public void onChatMessage(TreeSet<ReplayChatMsg> msgSet) {
    }

    /**
     * The replay service failed, e.g. the replay could not be opened.
     */
    public void onException(DWLiveException e) {
    }

    public void onInitFinished() {
    }

    public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {
    }

    public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgSet) {
    }
}
