/*
 * Bound service that owns a single MediaPlayer for streaming audio and exposes it through
 * MediaPlayerControl; MediaPlayerBind hands the service itself to clients. prepared sets a path
 * and starts asynchronous preparation. The player callbacks then move mStatus from
 * PLAYER_PREPARING to PLAYER_PREPARED or PLAYER_COMPLETE, or back to PLAYER_IDEL on an error, and
 * forward each change to the one registered listener. While audio plays, a handler message repeats
 * every 333 ms to push position and duration to that listener; pause, completion, an error, a seek
 * drag and destroy each remove it. start and seekTo act only in the prepared or complete states.
 */
package com.valrevio.kdtk.main.body.question.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.SeekBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;

public class MediaPlayerOnlineService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		SeekBar.OnSeekBarChangeListener, MediaPlayerControl {
	private MediaPlayerBind mBind = new MediaPlayerBind();
	private MediaPlayer mPlayer;
	private PLAYER_STATUS mStatus = PLAYER_STATUS.PLAYER_IDEL;
	private String mPath;
	public static final int UPDATE_PROGRESS = 1;
	private OnMediaPlayerStateChangeListener listener;
	private int mDuration;
	private int mPercent;

	public enum PLAYER_STATUS {
		PLAYER_IDEL, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_COMPLETE
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the service, so
	 * progress callbacks run on that thread.
	 */
	private Handler mUiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_PROGRESS:
					if (listener != null && mPlayer != null) {
						listener.updateProgress(getCurrentPosition(), getDuration());
					}
					// Posts itself again, which keeps the tick going until a caller removes
					// UPDATE_PROGRESS.
					mUiHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 333);
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUiHandler.removeMessages(UPDATE_PROGRESS);
		releasePlayer();
	}

	private boolean isInPlaybackOrPreparingState() {
		// True only while preparing; isHandling uses this to ignore a repeated prepare of the same
		// path.
		return mPlayer != null && PLAYER_STATUS.PLAYER_PREPARING == mStatus;
	}

	private boolean isInPlaybackState() {
		// The complete state counts as playable, so start after completion plays again from the
		// rewound position.
		return mPlayer != null && (PLAYER_STATUS.PLAYER_PREPARED == mStatus || PLAYER_STATUS.PLAYER_COMPLETE == mStatus);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.mPercent = percent;
		if (listener != null) {
			listener.onBufferUpdate(percent);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mStatus = PLAYER_STATUS.PLAYER_COMPLETE;
		mUiHandler.removeMessages(UPDATE_PROGRESS);
		// Rewinds to 0 so the next start replays from the beginning.
		mPlayer.seekTo(0);
		if (listener != null) {
			listener.onComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mStatus = PLAYER_STATUS.PLAYER_IDEL;
		mPlayer.reset();
		mUiHandler.removeMessages(UPDATE_PROGRESS);
		if (listener != null) {
			listener.onError();
		}
		// Returning true keeps MediaPlayer from also calling onCompletion, so the status stays
		// PLAYER_IDEL.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mStatus = PLAYER_STATUS.PLAYER_PREPARED;
		// The duration is cached here, so getDuration keeps the previous track's value until the
		// next preparation finishes.
		mDuration = mPlayer.getDuration();
		if (listener != null) {
			listener.onPrepared(mDuration);
		}
		mUiHandler.sendEmptyMessage(UPDATE_PROGRESS);
		// Playback starts on its own as soon as preparation completes.
		start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.mBind;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mPlayer.start();
			mUiHandler.sendEmptyMessage(UPDATE_PROGRESS);
		}
	}

	@Override
	public void resumeOrPause() {
		if (this.mPlayer != null && this.mPlayer.isPlaying()) {
			this.pause();
		} else {
			this.start();
		}
	}

	@Override
	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mUiHandler.removeMessages(UPDATE_PROGRESS);
			mPlayer.pause();
		}
	}

	@Override
	public int getDuration() {
		return mDuration;
	}

	@Override
	public int getCurrentPosition() {
		return this.mPlayer == null ? 0 : this.mPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int p) {
		if (p >= 0 && isInPlaybackState()) {
			mPlayer.seekTo(p);
		}
	}

	@Override
	public boolean isPlaying() {
		return this.mPlayer == null ? false : this.mPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mPercent;
	}

	@Override
	public boolean isPrepared(String path) {
		// path must not be null, since equals is called on it.
		return path.equals(mPath) && isInPlaybackState();
	}

	@Override
	public boolean isHandling(String path) {
		return path.equals(mPath) && isInPlaybackOrPreparingState();
	}

	@Override
	public void prepared(String absolutePath) {
		// A second request for a path that is already preparing is ignored. Any other request,
		// including the same path once it is prepared, resets the player and starts over.
		if (!isHandling(absolutePath)) {
			if (listener != null) {
				listener.onPreparing();
			}
			mPath = absolutePath;
			// mPath is updated before loading, so after a failure it still names the path that
			// failed.
			initMediaPlayer();
			mStatus = PLAYER_STATUS.PLAYER_PREPARING;
			// Failures are printed and handled like a player error, which returns the status to PLAYER_IDEL.
			try {
				mPlayer.setDataSource(mPath);
				mPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (SecurityException e) {
				e.printStackTrace();
				onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (IOException e) {
				e.printStackTrace();
				onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * Pausing is always allowed, while both seek directions report false and no audio session id
	 * is given.
	 */
	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	public class MediaPlayerBind extends Binder {
		public MediaPlayerOnlineService getService() {
			return MediaPlayerOnlineService.this;
		}
	}

	private void initMediaPlayer() {
		// One player is created and reused for every path, and its listeners are attached only
		// once.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.setOnBufferingUpdateListener(this);
			mPlayer.setOnCompletionListener(this);
		}
		// PLAYER_IDEL means the player is new or onError has already reset it, so reset is needed
		// only in the other states.
		if (mStatus != PLAYER_STATUS.PLAYER_IDEL) {
			mPlayer.reset();
		}
		mPercent = 0;
	}

	@Override
	public void setOnMediaPlayerStateChange(OnMediaPlayerStateChangeListener l) {
		this.listener = l;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Forwards the bar position as the current time, treating progress as ms.
		if (listener != null && isInPlaybackState()) {
			listener.updateProgress(progress, getDuration());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the ticks while the user drags, so they do not overwrite the thumb position.
		mUiHandler.removeMessages(UPDATE_PROGRESS);
	}

	@Override
	@Instrumented
	public void onStopTrackingTouch(SeekBar bar) {
		VdsAgent.onStopTrackingTouch(this, bar);
		if (isInPlaybackState()) {
			int iseekPos = bar.getProgress();
			// The bar's progress is used directly as a seek position in ms.
			mPlayer.seekTo(iseekPos);
			mUiHandler.sendEmptyMessage(UPDATE_PROGRESS);
		}
	}

	@Override
	public void playForChange(String path) {
		// Switches only when a previous path is loaded or loading and the new path differs, so the
		// first playback has to come from prepared.
		if (this.mPlayer != null && mStatus != PLAYER_STATUS.PLAYER_IDEL && !path.equals(mPath)) {
			mPercent = 0;
			prepared(path);
		}

	}

	public interface OnMediaPlayerStateChangeListener {
		void updateProgress(int current, int duration);

		void onPrepared(int duration);

		void onPreparing();

		void onPause();

		void onError();

		void onBufferUpdate(int time);

		void onComplete();
	}
}
