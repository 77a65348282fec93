/*
 * A GSY standard player using the empty_control_video layout that turns off drag adjustment of
 * position, volume and brightness and ignores double taps. Every UI state change first runs the
 * base class transition, then hides the error_start view. Only the error state makes that view
 * visible. The loading indicator, when it is an AVLoadingIndicatorView, is hidden in every state
 * except preparing, buffering-show and buffering-clear, where it is shown. The layout must contain
 * error_start because init looks it up by id right after the base init.
 */
package com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.loadview.AVLoadingIndicatorView;

/**
 * 空的控制栏视频播放器，禁用手势调节和双击，出错时显示重新播放的视图。
 */

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    /**
     * Retry view from the layout; changeUiToError is the only transition here that makes it
     * visible.
     */
    private ViewGroup mErrorStartView;

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after super.init so the views of the layout named by getLayoutId already exist; an
        // id missing from that layout yields null.
        mErrorStartView = (ViewGroup) findViewById(R.id.error_start);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY, float curWidth, float curHeight) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY, curWidth, curHeight);
        // The base call may set these flags from the drag distance; clearing them afterwards means
        // no drag ever adjusts position, volume or brightness.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /**
     * Left empty so a double tap does nothing instead of running the base class handling.
     */
    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Hiding all widgets includes the retry view as well.
        setViewShowState(mErrorStartView, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mErrorStartView, INVISIBLE);
        // The cast is guarded because mLoadingProgressBar is typed by the base class, and hide()
        // and show() are called only on the AVLoadingIndicatorView variant.
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        AVLoadingIndicatorView avLoadingIndicatorView = null;
        // Any other kind of loading bar is left entirely to the base class. The indicator is shown
        // only when its getCurrentState() returns 0; otherwise it is left as it is.
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            avLoadingIndicatorView = (AVLoadingIndicatorView) mLoadingProgressBar;
        }else {
            return;
        }
        if (avLoadingIndicatorView.getCurrentState() == 0) {
            // A Dialog is shown through VdsAgent.showDialog, anything else through its own show().
            if (!((Object) avLoadingIndicatorView instanceof Dialog)) {
                avLoadingIndicatorView.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) avLoadingIndicatorView);
            }
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        AVLoadingIndicatorView avLoadingIndicatorView = null;
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            avLoadingIndicatorView = (AVLoadingIndicatorView) mLoadingProgressBar;
        }else {
            return;
        }
        if (avLoadingIndicatorView.getCurrentState() == 0) {
            if (!((Object) avLoadingIndicatorView instanceof Dialog)) {
                avLoadingIndicatorView.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) avLoadingIndicatorView);
            }
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // The error transition makes the retry view visible and hides the spinner.
        setViewShowState(mErrorStartView, VISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        // Unlike the buffering-show path, this shows the indicator without checking
        // getCurrentState().
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) mLoadingProgressBar;
            if (!((Object) avLoadingIndicatorView instanceof Dialog)) {
                avLoadingIndicatorView.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) avLoadingIndicatorView);
            }
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mErrorStartView, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }
}
