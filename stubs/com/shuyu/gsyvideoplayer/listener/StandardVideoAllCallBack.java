/* Stand-in for the customized GSYVideoPlayer's StandardVideoAllCallBack
 * (com.shuyu.gsyvideoplayer.listener), not served: what a player reports while it is built, started,
 * played and switched to and from full screen. The player passes (title, ..., player) as objects. */
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {

    /** GSYVideoOptionBuilder.build has set the player up. */
    void onBuildFinish();

    void onPrepared(String url, Object... objects);

    /**
     * The start icon was clicked on a stopped player; objects are (title, isEnablePlay, player).
     *
     * @return Boolean.FALSE to keep the player from starting
     */
    Boolean onClickStartIcon(String url, Object... objects);

    /** The start icon was clicked with no url set. */
    void onClickStartError(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete();

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
