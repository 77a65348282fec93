/*
 * Plays downloaded lesson files in list order. onCreate reads the id list and start index from the
 * Intent, builds the player through the helper and plays the start index. When a file ends,
 * autoComplete calls playNext, which skips ids with no stored download, sends the finished
 * lesson's progress, then plays the next one. play and sendProgress share position and
 * playStartTime, so progress must be sent before play moves them. The last report goes out in
 * onPause when the screen is finishing.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper.LocalPlayActivityVideoHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.db.DataSet;
import com.valrevio.kdtk.main.downloadutil.DownloadInfo;
import com.valrevio.kdtk.main.module.contract.LocalPlayContract;
import com.valrevio.kdtk.main.module.presenter.LocalPlayPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 本地播放: plays downloaded lessons of a course from their files, one after the other, and
 * reports how far each was watched (LocalPlayPresenter) when the screen is left.
 */
public class LocalPlayActivity extends AppMvpActivity<LocalPlayContract.Presenter> implements LocalPlayContract.View {

    /**
     * Extra keys written by start and read back in onCreate; both sides must use the same keys.
     */
    private static final String KEY_VIDEO_IDS = "video_ids";
    private static final String KEY_POSITION = "position";

    private LocalPlayActivityVideoHelper videoHelper;
    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;
    private TextView tvTitle;
    /**
     * Video ids of the downloaded lessons, in playing order.
     */
    private ArrayList<String> videoIds;
    /**
     * Index into videoIds of the lesson now playing; play changes it only after that lesson's
     * download is found.
     */
    private int position;
    /**
     * elapsedRealtime in milliseconds when the current lesson started; this is a monotonic clock,
     * so wall-clock changes do not affect the watch time.
     */
    private long playStartTime;

    /**
     * Plays the downloaded lesson videoIds[position], then the ones after it.
     */
    public static void start(Context context, ArrayList<String> videoIds, int position) {
        Intent starter = new Intent(context, LocalPlayActivity.class);
        starter.putStringArrayListExtra(KEY_VIDEO_IDS, videoIds);
        starter.putExtra(KEY_POSITION, position);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoHelper = new LocalPlayActivityVideoHelper(this);
        setContentView(videoHelper.getLayoutId());
        tvTitle = (TextView) findViewById(R.id.ac_local_play_tv_title);
        videoIds = getIntent().getStringArrayListExtra(KEY_VIDEO_IDS);
        // A missing extra defaults to 0, the first lesson.
        position = getIntent().getIntExtra(KEY_POSITION, 0);

        videoHelper.getVideoPlayer();
        gsyVideoOption = new GSYVideoOptionBuilder();
        // The callback is attached before play is first called, so autoComplete is already in
        // place when the first file starts.
        orientationUtils = videoHelper.createVideoPlayer(gsyVideoOption, null, new ViewCallBack() {
            @Override
            public void autoComplete() {
                playNext();
            }

            @Override
            public void prepared() {
            }

            // The live and replay callbacks are never called for a local file.
            @Override
            public void onInitFinished() {
            }

            @Override
            public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {
            }

            @Override
            public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
            }

            @Override
            public void onException(DWLiveException e, int ex_code) {
            }

            @Override
            public void onChatMessage(TreeSet<ReplayChatMsg> msgs) {
            }

            @Override
            public void onQuestion(Question question) {
            }

            @Override
            public void onPublishQuestion(String msg) {
            }

            @Override
            public void onAnswer(Answer answer) {
            }

            @Override
            public void onStreamEnd(boolean streamFlag) {
            }

            @Override
            public void onPublicChatMessage(ChatMessage chatMessage) {
            }

            @Override
            public void onLiveStatus(DWLive.PlayStatus playStatus) {
            }
        });
        // If the start lesson was deleted, play only shows a toast, and nothing plays until the
        // user leaves.
        play(position);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public LocalPlayContract.Presenter createPresenter() {
        return new LocalPlayPresenter();
    }

    /**
     * Goes on with the next downloaded lesson.
     */
    public void playNext() {
        // Example: ids [a, b, c], position 0 and b deleted: next goes to 1, then to 2; c exists,
        // so a's progress is sent and c plays. If c were also gone, next reaches 3 and the toast
        // shows.
        int next = position + 1;
        while (next < videoIds.size() && DataSet.getDownloadInfo(videoIds.get(next)) == null) {
            next++;
        }
        if (next < videoIds.size()) {
            // Must run before play, which overwrites the position and playStartTime that
            // sendProgress reads.
            sendProgress();
            play(next);
        } else {
            showToast("已经是最后一个视频了");
        }
    }

    private void play(int index) {
        DownloadInfo info = DataSet.getDownloadInfo(videoIds.get(index));
        // position is left unchanged when the file is gone, so later progress still refers to the
        // last lesson played.
        if (info == null) {
            showToast("该视频已被删除");
            return;
        }
        position = index;
        tvTitle.setText(info.getTitle());
        // The same builder is reused; each call sets a new url and title and applies them to the
        // same player.
        gsyVideoOption.setUrl(info.getFilePath())
                .setVideoTitle(info.getTitle())
                .build(videoHelper.getVideoPlayer());
        // Taken just before playback starts, so the watch time covers this lesson only.
        playStartTime = SystemClock.elapsedRealtime();
        videoHelper.getVideoPlayer().startPlayLogic();
    }

    /**
     * Reports the watch point and the seconds watched of the current lesson.
     */
    private void sendProgress() {
        DownloadInfo info = DataSet.getDownloadInfo(videoIds.get(position));
        // Nothing is sent when the download is gone or the helper reports that nothing has played.
        if (info != null && videoHelper.hadPlay()) {
            // Milliseconds are truncated to whole seconds: 125,900 ms gives 125.
            int watchPoint = videoHelper.getCurPlay().getCurrentPositionWhenPlaying() / 1000;
            // Elapsed real time since play started, not playback time, so pauses and seeks count:
            // 90,500 ms gives 90.
            int watchTime = (int) ((SystemClock.elapsedRealtime() - playStartTime) / 1000);
            // The catalog id must be a decimal string; parseInt throws NumberFormatException
            // otherwise.
            getPresenter().sendLookProgress(Integer.parseInt(info.getCatalogId()), watchPoint, watchTime);
        }
    }

    @Override
    public void sendProgressLook() {
        // Nothing to show once the server has the progress.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when leaving for good; a pause for another app sends nothing, so the same lesson is
        // not reported twice.
        if (isFinishing()) {
            sendProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Orientation handling is switched off before the player is released.
        orientationUtils.setEnable(false);
        videoHelper.release();
        super.onDestroy();
    }
}
