/*
 * Customizes the GSY standard player for replay playback. It picks a landscape or portrait layout
 * from the fullscreen flag, adds an error-start panel and an optional larger start button, and
 * restores the saved position once preparation finishes. Each changeUiTo* override calls super
 * first, then sets both extra views (the error panel is visible only in the error state) and shows
 * or hides the loading indicator when it is an AVLoadingIndicatorView. On live streams, swipe
 * seeking, volume and brightness changes and double-tap are all switched off.
 */
package com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.loadview.AVLoadingIndicatorView;

import java.io.File;
import java.util.Map;

public class ReplayLayoutVideo extends StandardGSYVideoPlayer {

    /**
     * Filled in init and handed out through getSpeedTextView; null when the inflated layout has no
     * R.id.speed.
     */
    protected TextView mSpeedView;
    protected ViewGroup mErrorStartView;
    /**
     * May be null, because the current layout need not contain start_bigger; every use below
     * either checks for null or passes it to setViewShowState.
     */
    private View mStartButtonBigger;

    public ReplayLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ReplayLayoutVideo(Context context) {
        super(context);
    }

    public ReplayLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The lookups follow super.init so they search the views the base player has set up.
        super.init(context);
        mSpeedView = (TextView) findViewById(R.id.speed);
        mErrorStartView = (ViewGroup) findViewById(R.id.error_start);
        mStartButtonBigger = findViewById(R.id.start_bigger);
        // Without this guard, a layout lacking start_bigger would fail here; with it, no click
        // listener is attached and onClick never sees that id.
        if (mStartButtonBigger != null) {
            mStartButtonBigger.setOnClickListener(this);
        }
    }

    @Override
    public boolean setUp(
        boolean isEnablePlay, String url, boolean cacheWithPlay, File cachePath,
        Map<String, String> mapHeadData, String title
    ) {
        return super.setUp(isEnablePlay, url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    @Override
    public int getLayoutId() {
        // The fullscreen copy of this player inflates replay_video_land and the inline one
        // replay_video_normal, so both layouts must provide the ids looked up in init.
        return mIfCurrentIsFullscreen ? R.layout.replay_video_land : R.layout.replay_video_normal;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent and handled by the base player first; only
        // start_bigger gets extra handling, acting like the regular start icon.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.start_bigger) {
            clickStartIcon();
        }
    }
    /**
     * 播放事件
     */
    @Override
    public void onPrepared() {
        Log.i("GSYTextureRenderView", "onPrepared進來了");
        // Nothing extra happens while still in the preparing state. Coming from pause, the pause
        // time is reset and the state becomes playing; for a non-live source with a saved
        // position, for example 15000, that value becomes the seek-on-start value and is sought to
        // at once. super.onPrepared runs afterwards in every case.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                mPauseTime = 0;
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
            if (!GSYVideoManager.instance().isLive() && mCurrentPosition > 0) {
                setSeekOnStart(mCurrentPosition);
                seekTo(getSeekOnStart());
            }
        }
        super.onPrepared();
    }

    @Override
    protected void updateStartImage() {

        // Both casts assume ImageViews; the larger one is skipped when the layout has no
        // start_bigger. Error and all non-playing states show the same play icon.
        ImageView mStartView = (ImageView) mStartButton;
        // Null when the layout has no start_bigger, which is why each branch checks before setting
        // its image.
        ImageView mStartBiggerView = (ImageView) mStartButtonBigger;

        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mStartView.setImageResource(R.drawable.stopicon);
            if (mStartBiggerView != null) mStartBiggerView.setImageResource(R.drawable.stopicon);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            mStartView.setImageResource(R.drawable.play);
            if (mStartBiggerView != null) mStartBiggerView.setImageResource(R.drawable.play);
        } else {
            mStartView.setImageResource(R.drawable.play);
            if (mStartBiggerView != null) mStartBiggerView.setImageResource(R.drawable.play);
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY, float xVelocity, float yVelocity) {
        // The base class computes the gesture flags first; for live streams all three are then
        // cleared, so a move changes neither position, volume nor brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY, xVelocity, yVelocity);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        if (isLive()) {
            mChangePosition = false;
            mChangeVolume = false;
            mBrightness = false;
        }
    }

    @Override
    protected void touchDoubleUp() {
        // On live streams a double tap is ignored entirely; otherwise the base behavior runs.
        if (!isLive()) {
            super.touchDoubleUp();
        }
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Keeps the two extra views from staying on screen when the base player hides its
        // controls.
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        // Loading views of any other type are left to the base class alone.
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            AVLoadingIndicatorView loadingProgressBar = (AVLoadingIndicatorView) mLoadingProgressBar;
            // show() is called only when the indicator's getCurrentState() returns 0; any other
            // value leaves the indicator as it is.
            if (loadingProgressBar.getCurrentState() == 0) {
                loadingProgressBar.show();
            }
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            AVLoadingIndicatorView loadingProgressBar = (AVLoadingIndicatorView) mLoadingProgressBar;
            if (loadingProgressBar.getCurrentState() == 0) {
                loadingProgressBar.show();
            }
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // Error is the only state that makes the error-start panel visible; the larger start
        // button stays hidden here too.
        setViewShowState(mErrorStartView, VISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            AVLoadingIndicatorView loadingProgressBar = (AVLoadingIndicatorView) mLoadingProgressBar;
            // Unlike changeUiToPlayingBufferingShow, this calls show() without checking the
            // indicator's state first.
            loadingProgressBar.show();
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);

        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            AVLoadingIndicatorView loadingProgressBar = (AVLoadingIndicatorView) mLoadingProgressBar;
            loadingProgressBar.hide();
        }
    }

    /**
     * Lets callers reach the speed label found in init.
     */
    public TextView getSpeedTextView() {
        return mSpeedView;
    }

    /**
     * Exposes the base player's seek bar.
     */
    public SeekBar getmProgressBar() {
        return mProgressBar;
    }

}
