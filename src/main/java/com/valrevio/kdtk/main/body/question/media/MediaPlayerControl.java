package com.valrevio.kdtk.main.body.question.media;

import android.widget.MediaController;

/**
 * Extends the standard media controller contract with path-aware preparation and a state listener.
 */
public interface MediaPlayerControl extends MediaController.MediaPlayerControl {
	/**
	 * 更新视图控制器，数据同步
	 * @param l
	 */
	void setOnMediaPlayerStateChange(MediaPlayerOnlineService.OnMediaPlayerStateChangeListener l);

	/**
	 * 播放器播放切换不同音频
	 * @param path
	 */
	void playForChange(String path);

	/**
	 * 播放器恢复或暂停播放
	 */
	void resumeOrPause();

	/**
	 * 重置到默认全新状态 
	 */
	void prepared(String absolutePath);

	/**
	 * 当前播放是否已准备好
	 * @param path
	 */
	boolean isPrepared(String path);

	/**
	 * 当前播放是否在周期内（正在处理）
	 * @param absolutePath
	 */
	boolean isHandling(String absolutePath);
	
}
