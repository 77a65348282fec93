package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * One interface carries the callbacks of all three players, so every implementer must supply all
 * of them, even ones its player never calls.
 */
public interface ViewCallBack {
    /**
     * Type codes named after the Ijk, Live and Replay callback subclasses; keep the three values
     * distinct.
     */
    int IJK = 0;
    int LIVE = 1;
    int REPLAY = 2;

    /**
     * 功能:主要offer方法 Ijk Live 和 Replay
     * 参数：无
     * 返回值：无
     */
    void prepared();
    /**
     * 功能:回看初始化结束呼吁
     * 参数：无
     * 返回值：无
     */
    void onInitFinished();
    /**
     * 功能:ReplayPlayer 回调接口PageInfo
     * 参数：PageInfo集合数据
     * 返回值：无
     */
    void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos);
    /**
     * 功能:ReplayPlayer 回调接口QuestionAnswer
     * 参数：QuestionAnswer集合数据
     * 返回值：无
     */
    void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs);
    /**
     * 功能:Exception 回调接口
     * 参数：异常 异常代码
     * 返回值：无
     */
    void onException(DWLiveException e, int ex_code);
    /**
     * 功能:ReplayPlayer 回调接口ChatMessage
     * 参数：ChatMessage集合数据
     * 返回值：无
     */
    void onChatMessage(TreeSet<ReplayChatMsg> msgs);
    /**
     * 功能:Ijk回调接口
     * 参数：无
     * 返回值：无
     */
    void autoComplete();
    /**
     * 功能:onQuestion 回调接口
     * 参数：onQuestion 问题 数据
     * 返回值：无
     */
    void onQuestion(Question question);
    /**
     * 功能:onPublishQuestion 回调接口
     * 参数：PublishQuestion 数据
     * 返回值：无
     */
    void onPublishQuestion(String msg);
    /**
     * 功能:onAnswer 回调接口
     * 参数：Answer 数据
     * 返回值：无
     */
    void onAnswer(Answer answer);
    /**
     * 功能:StreamEnd 回调接口
     * 参数：StreamEnd 数据
     * 返回值：无
     */
    void onStreamEnd(boolean streamFlag);
    /**
     * 功能:PublicChatMessage 回调接口
     * 参数：PublicChatMessage 数据
     * 返回值：无
     */
    void onPublicChatMessage(ChatMessage chatMessage);
    /**
     * 功能:LiveStatus 回调接口
     * 参数：LiveStatus 数据
     * 返回值：无
     */
    void onLiveStatus(DWLive.PlayStatus playStatus);
}
