/* Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer.builder), not served:
 * collects a player's options and applies them in build(). The stand-in player has no gestures, lock,
 * rotation, animation or wifi tip (nothing plays here), so those options are accepted and left out. */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Options for a player, applied with build(player).
 */
public class GSYVideoOptionBuilder {

    private String mUrl;
    private String mVideoTitle;
    private boolean mCacheWithPlay;
    private int mEnlargeImageRes;
    private int mShrinkImageRes;
    private StandardVideoAllCallBack mCallBack;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setHideKey(boolean hideKey) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        return this;
    }

    /** Image of the full-screen button on the normal player. */
    public GSYVideoOptionBuilder setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        return this;
    }

    /** Image of the full-screen button on the full-window player. */
    public GSYVideoOptionBuilder setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Applies the options to the player, sets it up with the url (when one was given) and reports
     * onBuildFinish.
     */
    public void build(StandardGSYVideoPlayer player) {
        player.setStandardVideoAllCallBack(mCallBack);
        if (mEnlargeImageRes != 0) {
            player.setEnlargeImageRes(mEnlargeImageRes);
        }
        if (mShrinkImageRes != 0) {
            player.setShrinkImageRes(mShrinkImageRes);
        }
        if (mUrl != null) {
            player.setUp(true, mUrl, mCacheWithPlay, null, null, mVideoTitle);
        }
        if (mCallBack != null) {
            mCallBack.onBuildFinish();
        }
    }
}
