/*
 * Audio player strip for a question, inflated from a layout: a progress bar, play and replay
 * buttons, current and total time labels and a loading animation. Player events arrive through
 * prepared, loading, initPlayStatus, update, updateSecondProgress and onComplete, which redraw the
 * labels and the bar. isPlaying holds only the icon state and is set through play. Clicks on play
 * and replay flip that icon and report the action to an optional click listener. mDuration keeps
 * the last known duration in ms so that onComplete can redraw the total.
 */
package com.valrevio.kdtk.main.body.question.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.progressbar.RoundCornerLinesProgressBar;

/**
 * 常规播放器，播放控制暂停，重播，播放，进度控制，时间显示
 */
public class ExamItemAudioPlayView extends LinearLayout implements View.OnClickListener {
	public static final String TAG = "ExamItemAudioPlayView";
	public static final int STATE_EXERCISE = 0;
	public static final int STATE_ANALYSIS = 1;

	private RoundCornerLinesProgressBar mProgress;
	private ImageView mPlay, mReplay, mLoading;
	private TextView mCurrent, mTotal;
	private boolean isPlaying;
	private int mDuration;
	private ExamItemAudioViewDelegate delegate;
	private OnExamItemAudioClickListener onExamItemAudioClickListener;

	/**
	 * Both callbacks do nothing by default, so a subclass overrides only the clicks it handles.
	 */
	public abstract static class ExamItemAudioViewDelegate {
		public void playClick() {
		}

		public void replayClick() {
		}
	}

	public ExamItemAudioViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(ExamItemAudioViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Builds a full-width, wrap-height view with a fixed id.
	 */
	public static ExamItemAudioPlayView newInstance(Context context, int state) {
		ExamItemAudioPlayView examItemAudioPlayView = new ExamItemAudioPlayView(context);
		examItemAudioPlayView.setId(R.id.audio_player_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		examItemAudioPlayView.setLayoutParams(params);
		examItemAudioPlayView.setState(state);
		return examItemAudioPlayView;
	}

	public ExamItemAudioPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);
	}

	public ExamItemAudioPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExamItemAudioPlayView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i(TAG, "heightMeasureSpec:" + heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void init(Context context) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(params);
		// The context must be an Activity because its layout inflater is reached through a cast.
		// The inflated root is added with full-width parameters, and the child views are then
		// looked up inside it.
		View root = ((Activity) context).getLayoutInflater().inflate(R.layout.exam_item_audio_play_view, this, false);
		LayoutParams playViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(root, playViewParams);
		mProgress = (RoundCornerLinesProgressBar) findViewById(R.id.progress);
		mPlay = (ImageView) findViewById(R.id.iv_play);
		mReplay = (ImageView) findViewById(R.id.iv_replay);
		mCurrent = (TextView) findViewById(R.id.tv_current);
		mTotal = (TextView) findViewById(R.id.tv_total);
		mLoading = (ImageView) findViewById(R.id.iv_loading);
		mPlay.setOnClickListener(this);
		mReplay.setOnClickListener(this);
		// The loading spinner stays hidden until loading is called.
		mLoading.setVisibility(View.GONE);
	}

	public void setState(int anInt) {
	}

	/**
	 * 切换题目播放或者播放切换
	 */
	public void playForChange() {
		// Resets the elapsed label and the bar to zero and shows the pause icon.
		updateTextViewWithTimeFormat(mCurrent, 0);
		mProgress.setProgress(0);
		play(true);

	}

	public void play(boolean autoPlay) {
		this.isPlaying = autoPlay;
		setPlayIcon();
	}

	/**
	 * 初始化所有试图界面数值
	 */
	public void initPlayStatus(int currentPosition, int duration, boolean isPlaying, boolean prepared,
			int secondaryProgress) {
		play(isPlaying);
		// The labels change only when prepared is true; otherwise they keep their earlier text.
		if (prepared) {
			updateTextViewWithTimeFormat(mCurrent, currentPosition / 1000);
			updateTextViewWithTimeFormat(mTotal, duration / 1000, " ");
			mDuration = duration;
		}
		// The bar uses a 0 to 100 scale: position 30000 of 120000 ms gives 25, and 60000 buffered
		// gives 50 as secondary progress.
		mProgress.setMax(100);
		// A duration of 0 (not known) leaves the bar empty.
		mProgress.setProgress(duration == 0 ? 0 : currentPosition * 100 / duration);
		mProgress.setSecondaryProgress(duration == 0 ? 0 : secondaryProgress * 100 / duration);
	}

	public void update(int current, int duration) {
		// A zero position leaves the elapsed label unchanged. The bar is again rescaled to
		// percent, so 45000 of 90000 ms gives 50.
		if (current > 0) {
			updateTextViewWithTimeFormat(mCurrent, current / 1000);
		}

		mDuration = duration;
		mProgress.setMax(100);
		mProgress.setProgress(current * 100 / duration);
	}

	private void updateTextViewWithTimeFormat(TextView view, int second, String fengefu) {
		// Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05 and 125 gives 02:05.
		// The separator is put in front, which gives the total label a leading space.
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		String strTemp = "";
		if (0 != hh) {
			strTemp = String.format(fengefu + "%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format(fengefu + "%02d:%02d", mm, ss);
		}
		view.setText(strTemp);
	}

	private void updateTextViewWithTimeFormat(TextView view, int second) {
		updateTextViewWithTimeFormat(view, second, "");
	}

	private void onPlayClick() {
		play(!isPlaying);
	}

	public void prepared(int duration) {
		// The loading image's drawable must be an AnimationDrawable for this cast and the one in
		// loading.
		AnimationDrawable d = (AnimationDrawable) mLoading.getDrawable();
		d.stop();
		mLoading.setVisibility(View.GONE);
		// Here the bar's maximum is the duration in ms rather than 100; later update or
		// initPlayStatus calls set it back to 100.
		mProgress.setMax(duration);
		mDuration = duration;
		updateTextViewWithTimeFormat(mCurrent, 0);
		updateTextViewWithTimeFormat(mTotal, duration / 1000, " ");
	}

	/**
	 * 播放器启动准备网络中
	 */
	public void loading() {
		// While preparing, the total shows 00:00 and the elapsed label is empty.
		updateTextViewWithTimeFormat(mTotal, 0);
		mCurrent.setText("");
		mLoading.setVisibility(View.VISIBLE);
		AnimationDrawable d = (AnimationDrawable) mLoading.getDrawable();
		d.start();
	}

	/**
	 * 设置播放的切换按钮
	 */
	public void setPlayIcon() {
		int i = isPlaying ? R.drawable.ic_suspended : R.drawable.ic_play;
		mPlay.setImageResource(i);
	}

	public void onComplete() {
		// Returns the view to its starting look: play icon, empty bar, 00:00 elapsed and the
		// stored total.
		play(false);
		mProgress.setProgress(0);
		updateTextViewWithTimeFormat(mCurrent, 0);
		updateTextViewWithTimeFormat(mTotal, mDuration / 1000, " ");
	}

	public void updateSecondProgress(int time) {
		// The value goes straight to the bar, so it must be on the bar's current scale.
		mProgress.setSecondaryProgress(time);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Passes the click to VdsAgent before handling it.
		VdsAgent.onClick(this, v);
		if (v == mPlay) {
			// Toggles the icon first, so the listener receives the new playing state.
			onPlayClick();
			if (onExamItemAudioClickListener != null) {
				onExamItemAudioClickListener.onExamItemAudioClickListener("play", isPlaying);
			}
		} else if (v == mReplay&&onExamItemAudioClickListener != null) {
			play(true);
			onExamItemAudioClickListener.onExamItemAudioClickListener("replay", isPlaying);
		}
	}

	/**定义回调接口*/
	public static interface OnExamItemAudioClickListener {
		public void onExamItemAudioClickListener(String action,boolean isPlaying);
	}

	public void setOnExamItemAudioClickListener(OnExamItemAudioClickListener onExamItemAudioClickListener) {
		this.onExamItemAudioClickListener = onExamItemAudioClickListener;
	}

}
