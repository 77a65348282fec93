/*
 * Plays one exam audio clip in a fragment and keeps an ExamItemAudioPlayView in step with it. The
 * view reports play, pause and replay taps through onExamItemAudioClickListener. The first play
 * sets the data source and prepares asynchronously, and onPrepared posts message 1001 so the
 * handler marks the player prepared and starts it. Once playing, the handler's UPDATE_PROGRESS
 * message reposts itself to refresh the position; pausing, completion, errors, seek dragging and
 * destruction remove it. The fields mediaPlayer and isMediaPrepared are shared by all these
 * callbacks, and isMediaPrepared decides whether play starts the player directly or prepares it
 * first.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.MediaplayerUtil;
import com.valrevio.kdtk.main.body.question.media.ExamItemAudioPlayView;

import java.io.IOException;

@Instrumented
public class ListenExamFragment extends Fragment implements ExamItemAudioPlayView.OnExamItemAudioClickListener
        , SeekBar.OnSeekBarChangeListener
        , MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
        , MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    public static ListenExamFragment newInstance() {
        return new ListenExamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_listen_exam, container, false);
        Log.e("TAG ", "  ---   ");
        examItemAudioPlayView = (ExamItemAudioPlayView) view.findViewById(R.id.audioView);
        playUrl = "http://media.example/19_fd8f62e3cf500c6a70fa547ce4e59b09ce989c4c.mp3";
        // A recreated view may find a player left from the previous one; its pending messages are
        // removed and it is released before a new player replaces it.
        if (null != mediaPlayer) {
            mHandler.removeMessages(1001);
            mHandler.removeMessages(UPDATE_PROGRESS);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // A fresh player is unprepared, so the first play tap takes the setDataSource and
        // prepareAsync path.
        isMediaPrepared = false;
        // The duration comes back as text and is parsed as an int; it is null when the clip can't
        // be read, which shows as 0.
        String time = MediaplayerUtil.getRingDuring(playUrl);
        examItemAudioPlayView.initPlayStatus(0, time == null ? 0 : Integer.parseInt(time), false, true, 0);
        examItemAudioPlayView.setOnExamItemAudioClickListener(this);
        return view;

    }


    /**
     * Message code for the progress refresh loop, distinct from 1001 and 10003, the other codes
     * the handler handles.
     */
    public static final int UPDATE_PROGRESS = 10001;
    private ExamItemAudioPlayView examItemAudioPlayView;
    private String playUrl = "", url;
    /**
     * Set true only by the handler on message 1001, after onPrepared; only onCreateView sets it
     * back to false.
     */
    private boolean isMediaPrepared = false;
    private MediaPlayer mediaPlayer;


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Mirrors the bar value into the view as the current position, together with the player's
        // duration.
        if (null != mediaPlayer && !StringUtil.isBlank(playUrl)) {
            examItemAudioPlayView.update(i, mediaPlayer.getDuration());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh loop while the user drags, so the loop does not pull the view back to
        // the playing position mid-drag.
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        if (null != mediaPlayer && !StringUtil.isBlank(playUrl)) {
            // The bar's progress goes straight to seekTo, which takes milliseconds; for example,
            // progress 30000 seeks to the 30-second mark, and the refresh loop then restarts from
            // there.
            int iseekPos = seekBar.getProgress();
            mediaPlayer.seekTo(iseekPos);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onExamItemAudioClickListener(String action, boolean isChecked) {
        switch (action) {
            // isChecked true means play and false means pause.
            case "play":
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                }
                if (isChecked) {
                    if (!StringUtil.isBlank(playUrl)) {
                        // Once prepared, play only resumes; the listeners and data source are set
                        // once per preparation.
                        if (isMediaPrepared) {
                            mediaPlayer.start();
                            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        } else {
                            try {
                                mediaPlayer.setOnCompletionListener(this);
                                mediaPlayer.setOnErrorListener(this);
                                mediaPlayer.setOnBufferingUpdateListener(this);
                                mediaPlayer.setOnPreparedListener(this);
                                // setDataSource is only valid on an idle player, which is why a
                                // failed or cancelled preparation resets the player before the
                                // next attempt.
                                mediaPlayer.setDataSource(playUrl);
                                // Returns at once; playback starts later from the handler, once
                                // onPrepared fires.
                                mediaPlayer.prepareAsync();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                // Each failure returns the player to idle and the view to its
                                // initial state, so the user can tap play again.
                                onPrepareFailed();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                onPrepareFailed();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                onPrepareFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                onPrepareFailed();
                            }
                        }
                    }
                } else {
                    if (!isChecked) {
                        // Pausing also stops the refresh loop, so the view freezes at the paused
                        // position.
                        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                            mHandler.removeMessages(UPDATE_PROGRESS);
                            mediaPlayer.pause();
                        } else if (null != mediaPlayer && !isMediaPrepared) {
                            // Cancel a pending preparation; the next play tap prepares again.
                            mHandler.removeMessages(1001);
                            mediaPlayer.reset();
                        }
                    }
                }
                break;
            case "replay":
                // Replay does nothing until the first preparation has completed.
                if (isMediaPrepared) {
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(0);
                        examItemAudioPlayView.update(0, mediaPlayer.getDuration());
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    } else {
                        // When paused or finished, replay rewinds and also restarts playback.
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        examItemAudioPlayView.update(0, mediaPlayer.getDuration());
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                }
                break;
        }
    }

    private void onPrepareFailed() {
        // reset returns the player to idle while isMediaPrepared stays false, so the next play
        // goes through preparation again.
        mediaPlayer.reset();
        String time = MediaplayerUtil.getRingDuring(playUrl);
        examItemAudioPlayView.initPlayStatus(0, time == null ? 0 : Integer.parseInt(time), false, true, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing UPDATE_PROGRESS ends the loop that would otherwise keep querying the released
        // player.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // isMediaPrepared stays true, so the next play tap calls start directly and plays again
        // from the beginning.
        mediaPlayer.seekTo(0);
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Returning false tells MediaPlayer that the error was not handled, so it then calls
        // onCompletion as well.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starting is routed through the handler as message 1001 rather than done inside this
        // callback.
        Message message = new Message();
        message.what = 1001;
        mHandler.sendMessage(message);
    }

    // 1001: player prepared; UPDATE_PROGRESS: periodic progress refresh; 10003: reset view with arg1 as duration
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Marks the player prepared before starting it, so later play taps resume
                    // instead of preparing again.
                    isMediaPrepared = true;
                    if (isMediaPrepared) {
                        mediaPlayer.start();
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    break;
                case UPDATE_PROGRESS:
                    if (null != mediaPlayer) {
                        examItemAudioPlayView.update(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                    // Reposts itself every 333 ms, about three refreshes a second, for as long as
                    // nothing removes UPDATE_PROGRESS.
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 333);
                    break;
                case 10003:
                    int times = msg.arg1;
                    examItemAudioPlayView.initPlayStatus(0, times, false, true, 0);
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls the superclass first and then reports the event to
        // VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
