/*
 * Connects one question's audio play view to a shared player control, so that the view shows and
 * drives playback of that question's audio path. init runs from the constructor and builds two
 * objects: a state listener that forwards player events to the view bound at that moment, and a
 * delegate that turns view clicks into player calls. setMediaPlayerControl registers that listener
 * and syncs the view. audioPlayerControlBindView records the path and view, tags the view with the
 * path and syncs again. Each bind replaces the stored path and view, so events always go to the
 * last bound view.
 */
package com.valrevio.kdtk.main.body.question.media;

import com.ralriro.tool.StringUtil;

/**
 * 题文字和图片混合 绑定 音频 view 到 后台 音频播放service
 */
public class ExamItemAudioController {
	private String audio;
	private ExamItemAudioPlayView audioPlayView;
	private MediaPlayerControl mediaPlayerControl;
	private ExamItemAudioPlayView.ExamItemAudioViewDelegate mAudioViewDelegate;
	private MediaPlayerOnlineService.OnMediaPlayerStateChangeListener mMediaListener;

	public MediaPlayerControl getMediaPlayerControl() {
		return mediaPlayerControl;
	}

	/**
	 * The argument is dereferenced at once and mMediaListener must already exist from init, so the
	 * control must not be null.
	 */
	public void setMediaPlayerControl(MediaPlayerControl mediaPlayerControl) {
		this.mediaPlayerControl = mediaPlayerControl;
		this.mediaPlayerControl.setOnMediaPlayerStateChange(mMediaListener);
		audioPlayViewWithControl(audio);
	}

	public ExamItemAudioController() {
		init();
	}

	/**
	 * 音频播放器的暂停
	 */
	public void pause() {
		if (mediaPlayerControl != null) {
			mediaPlayerControl.pause();
		}
	}

	/**
	 * 音频播放器的播放
	 */
	public void start() {
		if (mediaPlayerControl != null) {
			mediaPlayerControl.start();
		}
	}

	/**
	 * 初始化秒数 和进度条样式
	 */
	private void audioPlayViewWithControl(String audio) {
		// playForChange switches the player to this path if it is busy with another one.
		// initPlayStatus then copies the player's position, duration and state into the view.
		if (mediaPlayerControl != null) {
			mediaPlayerControl.playForChange(audio);
			initPlayStatus();
		}
	}

	public void initPlayStatus() {
		if (mediaPlayerControl != null && audioPlayView != null) {
			// Buffered position in ms: a duration of 200000 with a buffer of 50 percent gives
			// 100000.
			int secondProgress = mediaPlayerControl.getDuration() * mediaPlayerControl.getBufferPercentage() / 100;
			audioPlayView.initPlayStatus(mediaPlayerControl.getCurrentPosition(), mediaPlayerControl.getDuration(),
					mediaPlayerControl.isPlaying(), mediaPlayerControl.isPrepared(audio), secondProgress);
		}
	}

	public void audioPlayerControlBindView(ExamItemAudioPlayView playView, String audio) {
		// A blank path binds nothing and only pauses playback, so the previous view and path stay
		// stored.
		if (StringUtil.isNotBlank(audio)) {
			this.audio = audio;
			this.audioPlayView = playView;
			if (this.audioPlayView != null) {
				// The tag carries the path that the delegate reads back when the view is clicked.
				this.audioPlayView.setTag(audio);
				this.audioPlayView.setDelegate(mAudioViewDelegate);
				audioPlayViewWithControl(audio);
			}
		} else {
			if (mediaPlayerControl != null) {
				mediaPlayerControl.pause();
			}
		}
	}

	public void init() {
		if (mMediaListener == null) {
			mMediaListener = new MediaPlayerOnlineService.OnMediaPlayerStateChangeListener() {

				@Override
				public void onPrepared(int duration) {
					if (audioPlayView == null)
						return;
					audioPlayView.prepared(duration);
				}

				@Override
				public void onPause() {

				}

				@Override
				public void onError() {

				}

				@Override
				public void onComplete() {
					if (audioPlayView == null)
						return;
					audioPlayView.onComplete();
				}

				@Override
				public void onBufferUpdate(int percent) {
					if (audioPlayView == null)
						return;
					// Converts the buffer percentage to ms: 40 percent of 150000 is 60000.
					int duration = mediaPlayerControl.getDuration();
					int time = duration * percent / 100;
					audioPlayView.updateSecondProgress(time);
				}

				@Override
				public void updateProgress(int current, int duration) {
					if (audioPlayView == null)
						return;
					audioPlayView.update(current, duration);
				}

				@Override
				public void onPreparing() {
					if (audioPlayView == null)
						return;
					audioPlayView.loading();
				}
			};
		}

		if (mAudioViewDelegate == null) {
			mAudioViewDelegate = new ExamItemAudioPlayView.ExamItemAudioViewDelegate() {

				@Override
				public void playClick() {
					if (mediaPlayerControl == null)
						return;
					String curPath = (String) audioPlayView.getTag();
					// A path that is not yet prepared starts asynchronous preparation, and the
					// service starts playback itself once onPrepared fires. A prepared path
					// toggles between play and pause.
					if (!mediaPlayerControl.isPrepared(curPath)) {
						mediaPlayerControl.prepared(curPath);
					} else {
						mediaPlayerControl.resumeOrPause();
					}
				}

				@Override
				public void replayClick() {
					if (mediaPlayerControl == null)
						return;
					String curPath = (String) audioPlayView.getTag();
					// Replay acts only once this path is prepared; it rewinds to the start and
					// shows the pause icon.
					if (mediaPlayerControl.isPrepared(curPath)) {
						mediaPlayerControl.seekTo(0);
						mediaPlayerControl.start();
						audioPlayView.play(true);
					}
				}
			};

		}

	}

}
