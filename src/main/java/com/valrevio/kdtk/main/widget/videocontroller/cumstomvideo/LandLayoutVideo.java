/*
 * A GSY standard player that inflates ijk_video_land in fullscreen and ijk_video_normal otherwise.
 * It adds a bigger start button routed to clickStartIcon and an error_start retry view. Drag
 * gestures and double taps behave as in the base class for on-demand video but are switched off
 * while isLive() is true. onPrepared resumes a paused player and, for non-live streams, seeks back
 * to mCurrentPosition before the base class finishes preparation. Each UI transition calls the
 * base transition, then hides the bigger start button and the retry view (showing the retry view
 * only on error), and shows or hides an AVLoadingIndicatorView spinner.
 */
package com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo;

import android.app.Dialog;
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

/**
 * 全屏与非全屏使用不同布局的视频播放器，带大号开始按钮和出错重新播放的视图。
 */

public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public static final int PLAYEND = 0; // 播放结束
    public static final int ISPLAYING = 1; // 正在播放
    public static final int WAITPLAY = 2; // 正在加载
    /**
     * Optional bigger start button; it is null when the inflated layout has no start_bigger view,
     * which is why init and updateStartImage check it before use.
     */
    private View mStartButtonBigger;
    private int mType = PLAYEND;
    protected TextView mSpeedView, mDefinitionView;
    protected ImageView mNextView;
    protected ViewGroup mErrorStartView;

    private String[] definitionArray;
    private int currentDefinitionIndex;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Looked up after super.init so they come from the layout chosen by getLayoutId; any id
        // missing from that layout yields null.
        mSpeedView = (TextView) findViewById(R.id.speed);
        mNextView = (ImageView) findViewById(R.id.next_play);
        mDefinitionView = (TextView) findViewById(R.id.tv_definition);
        mErrorStartView = (ViewGroup) findViewById(R.id.error_start);
        mStartButtonBigger = findViewById(R.id.start_bigger);
        if (mStartButtonBigger != null) {
            // Clicks arrive in this class's onClick, which sends start_bigger to clickStartIcon.
            mStartButtonBigger.setOnClickListener(this);
        }
    }

    @Override
    public boolean setUp(boolean isEnablePlay, String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return super.setUp(isEnablePlay, url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    @Override
    public int getLayoutId() {
        // True picks the landscape layout, false the normal one, so the ids found in init depend
        // on this flag.
        return mIfCurrentIsFullscreen ? R.layout.ijk_video_land : R.layout.ijk_video_normal;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick records the click before the base handler runs. After the base class
        // has handled its own views, start_bigger is routed to clickStartIcon.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.start_bigger) {
            clickStartIcon();
        }
    }

    @Override
    public void onPrepared() {
        Log.i("GSYTextureRenderView","onPrepared進來了");

        // While still preparing, nothing extra happens here and only the base class handles the
        // start.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {

            if (mCurrentState == CURRENT_STATE_PAUSE) {
                // Resuming from pause clears the pause time and moves the state and UI straight to
                // playing.
                mPauseTime = 0;
                setStateAndUi(CURRENT_STATE_PLAYING);
            }

            // 非直播时从上次的位置继续播放
            if (!GSYVideoManager.instance().isLive() && mCurrentPosition > 0) {
                // For example, mCurrentPosition = 30000 stores 30000 as the seek-on-start point
                // and seeks there. A position of 0 skips the seek, and live streams never seek
                // here.
                setSeekOnStart(mCurrentPosition);
                seekTo(getSeekOnStart());
            }
        }

        // The base onPrepared runs last so it sees the state and seek point set above.
        super.onPrepared();
    }

    @Override
    protected void updateStartImage() {
        // Both start views are cast to ImageView. The stop icon appears only while playing; the
        // error state and every other state show the play icon.
        ImageView mStartView = (ImageView) mStartButton;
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
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY, float curWidth, float curHeight) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY, curWidth, curHeight);
        // For live streams, the flags the base call just set are cleared so dragging cannot seek
        // or change volume or brightness; on-demand video keeps them.
        if (isLive()) {
            mChangePosition = false;
            mChangeVolume = false;
            mBrightness = false;
        }
    }

    @Override
    protected void touchDoubleUp() {
        // A double tap runs the base handling only for non-live video.
        if (!isLive()) {
            super.touchDoubleUp();
        }
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Hiding all widgets also hides the retry view and the bigger start button.
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mErrorStartView, INVISIBLE);
        // Each transition overridden below hides the bigger start button after the base
        // transition, so it ends up invisible whichever of them runs.
        setViewShowState(mStartButtonBigger, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mErrorStartView, INVISIBLE);
        setViewShowState(mStartButtonBigger, INVISIBLE);
        AVLoadingIndicatorView avLoadingIndicatorView = null;
        // Loading bars of any other type are left to the base class. The indicator is shown only
        // when its getCurrentState() returns 0.
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            avLoadingIndicatorView = (AVLoadingIndicatorView) mLoadingProgressBar;
        }else {
            return;
        }
        if (avLoadingIndicatorView.getCurrentState() == 0) {
            // A Dialog goes through VdsAgent.showDialog, any other view through its own show().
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
        setViewShowState(mStartButtonBigger, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // The error transition makes the retry view visible and hides the spinner.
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
        // Buffering-clear shows the spinner without the getCurrentState() check used in the
        // buffering-show path.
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
        setViewShowState(mStartButtonBigger, INVISIBLE);
        if (mLoadingProgressBar instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mLoadingProgressBar).hide();
        }
    }

    /**
     * These accessors hand the layout's views to callers; each may be null if the current layout
     * lacks that id.
     */
    public TextView getSpeedTextView() {
        return mSpeedView;
    }

    public ImageView getNextView() {
        return mNextView;
    }

    public TextView getDefinitionView() {
        return mDefinitionView;
    }

    /**
     * Exposes the base class SeekBar to callers.
     */
    public SeekBar getmProgressBar() {
        return mProgressBar;
    }

}
