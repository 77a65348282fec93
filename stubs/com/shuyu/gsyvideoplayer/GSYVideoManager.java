/* Stand-in for the customized GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served:
 * the shared player settings (video type, CC account, CC listeners). There is no media player and the
 * CC video cloud can't be reached from here, so nothing is ever opened: each start is reported as an
 * error to the CC listener of the current video type (see notifyCannotPlay). */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.shuyu.gsyvideoplayer.custom.CustomDWLiveListener;
import com.shuyu.gsyvideoplayer.custom.CustomDWLiveReplayListener;

/**
 * Settings shared by all players. Video types: 0 a plain url, 1 a CC live room, 2 a CC replay,
 * 4 a CC on-demand video, 5 a local file.
 */
public class GSYVideoManager {

    public static final int VIDEO_TYPE_LIVE = 1;
    public static final int VIDEO_TYPE_REPLAY = 2;

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int mVideoType;
    private String mCCApiKey;
    private String mUserId;
    private DWLiveDocCreator mDocCreator;
    private CustomDWLiveListener mLiveListener;
    private CustomDWLiveReplayListener mReplayListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Network time-out of the media player; there is no media player here.
     */
    public void setTimeOut(int timeOut, boolean needTimeOutOther) {
    }

    /**
     * The media player of the current video; null, since nothing is ever opened here.
     */
    public Object getMediaPlayer() {
        return null;
    }

    /**
     * The live room of the current live video; null, since no room is ever joined here.
     */
    public DWLive getDwLive() {
        return null;
    }

    public void setCCApiKey(String apiKey) {
        mCCApiKey = apiKey;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setVideoType(Context context, int videoType) {
        mVideoType = videoType;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public boolean isLive() {
        return mVideoType == VIDEO_TYPE_LIVE;
    }

    /**
     * Switches the open CC video to another definition; no video is open here.
     */
    public void changeDefinition(int definition) {
    }

    /**
     * Shows the live room's state on the player; no live stream is shown here.
     */
    public void showLiveProgress(DWLive.PlayStatus status) {
    }

    public void setDWLiveDocCreator(DWLiveDocCreator docCreator) {
        mDocCreator = docCreator;
    }

    public void setDWVideoListener(CustomDWLiveListener listener) {
        mLiveListener = listener;
    }

    public void setDWVideoListener(CustomDWLiveReplayListener listener) {
        mReplayListener = listener;
    }

    /**
     * Called by a player that was asked to start: a CC live room or replay can't be reached from
     * here, so its listener gets onException (a plain url or local file just fails in the player).
     */
    public void notifyCannotPlay() {
        if (mVideoType == VIDEO_TYPE_LIVE && mLiveListener != null) {
            mLiveListener.onException(new DWLiveException("无法连接直播服务"));
        } else if (mVideoType == VIDEO_TYPE_REPLAY && mReplayListener != null) {
            mReplayListener.onException(new DWLiveException("无法连接回放服务"));
        }
    }
}
