/* Stand-in for the customized GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video),
 * not served: the player is a renderer, and there is no media player or video cloud here, so nothing
 * plays: starting shows "preparing" and then the error state, reporting onPlayError (and, for CC
 * videos, onException to the CC listener). The view itself works: it inflates the subclass's
 * getLayoutId() layout, binds the standard controls by id name (start, loading, progress, back,
 * fullscreen) or builds them in code when the layout has none, runs the state/UI changes the
 * subclasses hook into, and opens and closes its full-window copy. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * A video player view with start, loading, progress, back and full-screen controls.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;

    /** What the current drag on the video changes. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    /** Position to go on from, in ms, kept by the app across definition changes. */
    protected long mCurrentPosition;
    protected long mPauseTime;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected SeekBar mProgressBar;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    protected String mUrl;
    protected String mTitle;
    protected boolean mEnablePlay;
    protected boolean mHadPlay;
    protected long mSeekOnStart;
    protected float mSpeed = 1f;
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;

    private int mShrinkImageRes;
    /** On the normal player: its full-window copy while one is shown. */
    private StandardGSYVideoPlayer mFullWindowPlayer;
    /** On a full-window copy: the player it was opened from. */
    private StandardGSYVideoPlayer mNormalPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param fullFlag true for the full-window copy; getLayoutId() already sees it
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout to inflate; 0 (here) builds the controls in code.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Inflates getLayoutId() and binds the controls. Called from the constructor, so a subclass
     * looks up its own views after super.init.
     */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = widget("start", start, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ProgressBar loading = new ProgressBar(context);
        loading.setVisibility(INVISIBLE);
        mLoadingProgressBar = widget("loading", loading, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mProgressBar = (SeekBar) widget("progress", new SeekBar(context), LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton = (ImageView) widget("back", back, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton = (ImageView) widget("fullscreen", fullscreen, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        mStartButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
    }

    /**
     * The view with the given id name in the inflated layout, or null.
     */
    protected View findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private View widget(String idName, View fallback, int width, int gravity) {
        View view = findViewByName(idName);
        if (view == null) {
            view = fallback;
            addView(view, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    public boolean setUp(boolean isEnablePlay, String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mEnablePlay = isEnablePlay;
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mStandardVideoAllCallBack = callBack;
    }

    public void setEnlargeImageRes(int resId) {
        if (!mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(resId);
        }
    }

    public void setShrinkImageRes(int resId) {
        mShrinkImageRes = resId;
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton || v == mBackButton) {
            if (mNormalPlayer != null) {
                mNormalPlayer.clearFullscreenLayout();
            } else if (v == mFullscreenButton && getContext() instanceof Activity) {
                startWindowFullscreen(getContext(), true, true);
            }
        }
    }

    /**
     * Start icon: starts a stopped player (when there is a url, the callback does not refuse and
     * the video may be played), pauses a playing one, resumes a paused one.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (TextUtils.isEmpty(mUrl)) {
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                }
                return;
            }
            if (mStandardVideoAllCallBack != null
                    && Boolean.FALSE.equals(mStandardVideoAllCallBack.onClickStartIcon(mUrl, mTitle, mEnablePlay, this))) {
                return;
            }
            if (mEnablePlay) {
                startPlayLogic();
            }
        }
    }

    /**
     * Opens the video. There is no media player or video cloud here, so it fails straight after
     * "preparing".
     */
    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().notifyCannotPlay();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    /**
     * The media is ready: seeks to the start position and plays.
     */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPlay = true;
        if (mSeekOnStart > 0) {
            seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /**
     * Seeks the open media; none is ever open here.
     */
    public void seekTo(long position) {
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /**
     * Position of the playing media in ms; 0, since nothing plays here.
     */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    public void setmCurrentPosition(long currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public boolean ismHadPlay() {
        return mHadPlay;
    }

    public boolean isLive() {
        return GSYVideoManager.instance().isLive();
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * The full-window copy while it is shown, else null.
     */
    public StandardGSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /**
     * Shows a full-window copy of this player (same class, made with the (Context, Boolean)
     * constructor) over the activity's content and reports onEnterFullscreen with it.
     *
     * @param actionBar whether to hide the action bar; the action bar is left as it is here
     * @param statusBar whether to hide the status bar
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mNormalPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mEnablePlay = mEnablePlay;
        full.mSpeed = mSpeed;
        full.mStandardVideoAllCallBack = mStandardVideoAllCallBack;
        if (mShrinkImageRes != 0) {
            full.setShrinkImageRes(mShrinkImageRes);
        }
        full.setBackgroundColor(Color.BLACK);
        full.setStateAndUi(mCurrentState);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mFullWindowPlayer = full;
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Removes the full-window copy, takes its speed back and reports onQuitFullscreen.
     */
    private void clearFullscreenLayout() {
        StandardGSYVideoPlayer full = mFullWindowPlayer;
        ((ViewGroup) full.getParent()).removeView(full);
        ((Activity) full.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSpeed = full.mSpeed;
        mFullWindowPlayer = null;
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showStartButton() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        updateStartImage();
    }

    private void showLoading() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    protected void changeUiToNormal() {
        showStartButton();
    }

    protected void changeUiToPreparingShow() {
        showLoading();
    }

    protected void changeUiToPlayingShow() {
        showStartButton();
    }

    protected void changeUiToPauseShow() {
        showStartButton();
    }

    protected void changeUiToPlayingBufferingShow() {
        showLoading();
    }

    protected void changeUiToCompleteShow() {
        showStartButton();
    }

    protected void changeUiToError() {
        showStartButton();
    }

    protected void changeUiToPrepareingClear() {
        hideAllWidget();
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    protected void changeUiToClear() {
        hideAllWidget();
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    /**
     * Hides the controls over the video.
     */
    protected void hideAllWidget() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * Pause icon while playing, play icon otherwise.
     */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /**
     * Double tap on the video: play / pause once something has played.
     */
    protected void touchDoubleUp() {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    /**
     * Decides what a drag on the video changes: a horizontal drag the position, a vertical one the
     * volume. Nothing plays here, so no drag is started; subclasses chain up to it.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY, float curWidth, float curHeight) {
        mChangePosition = absDeltaX >= absDeltaY;
        mChangeVolume = !mChangePosition;
    }
}
