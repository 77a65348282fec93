/*
 * Gives the player callback's events empty bodies, so a subclass overrides only the events it
 * cares about and inherits do-nothing defaults for the rest. The one callback that returns a value
 * answers Boolean.TRUE.
 */
package com.valrevio.kdtk.main.widget.videocontroller.other;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Player callback that does nothing; subclasses override the events they need.
 * onClickStartIcon lets the player start.
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onBuildFinish() {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public Boolean onClickStartIcon(String url, Object... objects) {
        return Boolean.TRUE;
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
