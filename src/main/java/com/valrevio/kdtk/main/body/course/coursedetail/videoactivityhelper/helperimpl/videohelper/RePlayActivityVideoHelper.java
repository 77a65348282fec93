/*
 * Plays a CC live replay in CourseDetailActivity. createVideoPlayer first registers two things on
 * the shared GSYVideoManager: a creator that supplies the document view, and a replay listener
 * that passes chat, question, page, init and error events on to the caller's ViewCallBack. It then
 * builds the player and creates the speed popup. A player listener tracks readiness through the
 * inherited isPlay flag and enables orientation handling once the video is prepared. It also wires
 * the speed popup each time fullscreen is entered, and a chosen speed applies only while isPlay is
 * true.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper;

import android.view.View;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.shuyu.gsyvideoplayer.DWLiveDocCreator;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.custom.CustomDWLiveReplayListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.view.PopMenu;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityVideo;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.VideoActivityHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.ReplayLayoutVideo;
import com.valrevio.kdtk.main.widget.videocontroller.other.SampleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeSet;

public class RePlayActivityVideoHelper extends VideoActivityHelper<ReplayLayoutVideo, CourseDetailActivity> implements IActivityVideo<ViewCallBack, ReplayLayoutVideo> {

    /**
     * Created in initSpeedSwitchMenu but given its item handler only in initFullScreenView, so it
     * must exist before fullscreen is entered.
     */
    private PopMenu speedMenu;

    /**
     * currentSpeed indexes speedArray; its start value 1 selects "1.0" and is passed to the popup
     * as the initially selected item.
     */
    private final String[] speedArray = new String[]{"0.5", "1.0", "1.5", "2.0"};
    private int currentSpeed = 1;


    public RePlayActivityVideoHelper(CourseDetailActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void requestCourse() {
        // Asks the activity's presenter for the replay, passing 2 as given.
        activityRef.get().getPresenter().requestCCLiveVideo(2);
    }


    @Override
    public OrientationUtils createVideoPlayer(GSYVideoOptionBuilder gsyVideoOption, final DocumentFragment documentFragment, final ViewCallBack callBack) {
        super.createVideoPlayer();

        // Both hooks are set on the shared manager instance before the player is built below.
        GSYVideoManager.instance().setDWLiveDocCreator(new DWLiveDocCreator() {
            @Override
            public DocView createDocView() {
                // Without a document fragment no document view is supplied.
                return documentFragment != null ? documentFragment.getDocView() : null;
            }
        });
        // Each callback runs the base handling first and then forwards the same data to callBack.
        GSYVideoManager.instance().setDWVideoListener(new CustomDWLiveReplayListener() {
            @Override
            public void onChatMessage(TreeSet<ReplayChatMsg> msgSet) {
                super.onChatMessage(msgSet);
                callBack.onChatMessage(msgSet);
            }

            @Override
            public void onException(DWLiveException e) {
                super.onException(e);
                // Errors are forwarded with 2 as the second argument.
                callBack.onException(e, 2);
            }

            @Override
            public void onInitFinished() {
                super.onInitFinished();
                callBack.onInitFinished();
            }

            @Override
            public void onPageInfoList(ArrayList<ReplayPageInfo> replayPageInfos) {
                super.onPageInfoList(replayPageInfos);
                callBack.onPageInfoList(replayPageInfos);
            }

            @Override
            public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgSet) {
                super.onQuestionAnswer(qaMsgSet);
                callBack.onQuestionAnswer(qaMsgSet);
            }
        });
        // 2: CC replay video type
        buildPlayer(gsyVideoOption, 2, new ReplaySampleListener());
        initSpeedSwitchMenu();
        return orientationUtils;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_course_replay_detail;
    }

    @Override
    public ReplayLayoutVideo getVideoPlayer() {
        if (null == videoPlayer) {
            videoPlayer = (ReplayLayoutVideo) activityRef.get().findViewById(R.id.detail_player);
        }
        return videoPlayer;
    }

    public void buildPlayer(GSYVideoOptionBuilder gsyVideoOption, int videoType, SampleListener ijkListener) {
        // Shared options for the given type are applied first, then the listener is attached to
        // the same builder.
        super.buildPlayer(gsyVideoOption, videoType);
        //设置播放过程中的回调
        gsyVideoOption.setStandardVideoAllCallBack(ijkListener);
    }

    @Override
    public void initVideoClickListener() {
        super.initVideoClickListener();
    }

    protected void initSpeedSwitchMenu() {
        // Outside fullscreen the label is the bare speed, such as "1.0"; the fullscreen paths add
        // an X suffix.
        getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "");
        // The popup opens with currentSpeed as its selected item, and its height comes from the
        // popmenu_speed_height dimension in pixels.
        speedMenu = new PopMenu(activityRef.get(), R.drawable.popup, currentSpeed, activityRef.get().getResources().getDimensionPixelSize(R.dimen.popmenu_speed_height));
        speedMenu.addItems(speedArray);
    }

    private void initFullScreenView() {
        // Runs on each entry to fullscreen: it sets the X label, opens the popup under the tapped
        // label, and attaches the item handler to the speedMenu that initSpeedSwitchMenu created.
        getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
        getCurPlay().getSpeedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != speedMenu) {
                    speedMenu.showAsDropDown(view);
                }
            }
        });
        speedMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(activityRef.get(), speedArray[position] + "倍速度播放", Toast.LENGTH_SHORT).show();
                //播放时生效
                if (isPlay) {
                    // When not playing, only the toast appears. For example, picking item 3 while
                    // playing sets speed 2.0, shows "2.0" without the X suffix, and records index
                    // 3 in currentSpeed.
                    getCurPlay().setSpeed(Float.parseFloat(speedArray[position]));
                    getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "");
                    currentSpeed = position;
                }
            }
        });
    }

    /**
     * isPlay is false after the build finishes and true once the media is prepared.
     */
    public class ReplaySampleListener extends SampleListener {
        @Override
        public void onBuildFinish() {
            super.onBuildFinish();
            isPlay = false;
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // Rotation handling is turned on only once the video is prepared.
            orientationUtils.setEnable(true);
            isPlay = true;
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            initFullScreenView();
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            ToastUtil.ShortToast("onClickStartError", true);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            // Leaving fullscreen restores the X label and, when an orientation helper exists,
            // returns it to portrait.
            getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            // With five values, the third is shown as the network-change flag and the fourth and
            // fifth as the what and extra codes; any other count shows a fixed debug toast.
            if (objects.length == 5) {
                String isNetChange = String.valueOf(objects[2]);
                int what = (int) objects[3];
                int extra = (int) objects[4];
                ToastUtil.ShortToast("isNetChange:" + isNetChange + "-----what:" + what + ",extra:" + extra, true);
            } else {
                ToastUtil.ShortToast("errorcode,调试用", true);
            }
        }
    }


}
