/*
 * Plays live streams with EmptyControlVideo as video type 1. createVideoPlayer registers two hooks
 * on the shared GSYVideoManager before building the player with a LiveSampleListener. The first
 * hook supplies the document view from the DocumentFragment. The second is a live-event listener
 * that calls super and then passes status, stream end, errors, chat, questions and answers to the
 * ViewCallBack. Unlike the on-demand helper, it builds no speed or definition menus. The listener
 * only tracks isPlay and rotation.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.shuyu.gsyvideoplayer.DWLiveDocCreator;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.custom.CustomDWLiveListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityVideo;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.VideoActivityHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.EmptyControlVideo;
import com.valrevio.kdtk.main.widget.videocontroller.other.SampleListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ccLive直播播放器
 */
public class LiveActivityVideoHelper extends VideoActivityHelper<EmptyControlVideo, CourseDetailActivity> implements IActivityVideo<ViewCallBack, EmptyControlVideo> {
    public LiveActivityVideoHelper(CourseDetailActivity activity) {
        // The activity is held weakly, and each method dereferences it directly, so they must run
        // while it exists.
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void requestCourse() {
        // Live playback is requested through the presenter.
        activityRef.get().getPresenter().requestCCLiveVideo(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_course_live_detail;
    }

    @Override
    public EmptyControlVideo getVideoPlayer() {
        if (this.videoPlayer == null) {
            // The view is looked up once from R.id.detail_player and cached. This needs the layout
            // from getLayoutId to be set on the activity.
            this.videoPlayer = (EmptyControlVideo) this.activityRef.get().findViewById(R.id.detail_player);
        }

        return this.videoPlayer;
    }

    @Override
    public OrientationUtils createVideoPlayer(GSYVideoOptionBuilder gsyVideoOption, final DocumentFragment documentFragment, final ViewCallBack callBack) {
        super.createVideoPlayer();


        // The creator hands over the fragment's DocView, or null when no fragment was passed,
        // whenever the manager asks for one.
        GSYVideoManager.instance().setDWLiveDocCreator(new DWLiveDocCreator() {
            @Override
            public DocView createDocView() {
                return documentFragment != null ? documentFragment.getDocView() : null;
            }
        });

        // Each override calls super first and then forwards the same event to callBack, so the
        // view sees every event after the base listener has handled it.
        GSYVideoManager.instance().setDWVideoListener(new CustomDWLiveListener() {
            @Override
            public void onLivePlayedTimeException(Exception e) {
                super.onLivePlayedTimeException(e);
                ToastUtil.ShortToast("onLivePlayedTimeException", true);
            }

            @Override
            public void onInitFinished(int status, List<QualityInfo> qualityInfoList) {
                super.onInitFinished(status, qualityInfoList);
            }

            @Override
            public void onLiveStatus(DWLive.PlayStatus status) {
                super.onLiveStatus(status);
                callBack.onLiveStatus(status);
                // The status also goes to the manager, which uses it to show live progress.
                GSYVideoManager.instance().showLiveProgress(status);
            }

            @Override
            public void onStreamEnd(boolean end) {
                super.onStreamEnd(end);
                callBack.onStreamEnd(end);
            }

            @Override
            public void onException(DWLiveException e) {
                super.onException(e);
                // The toast text matches the played-time handler. The callback gets the exception
                // with the code 1.
                ToastUtil.ShortToast("onLivePlayedTimeException", true);
                callBack.onException(e, 1);

            }

            @Override
            public void onPublicChatMessage(ChatMessage msg) {
                super.onPublicChatMessage(msg);
                callBack.onPublicChatMessage(msg);
            }

            @Override
            public void onQuestion(Question question) {
                super.onQuestion(question);
                callBack.onQuestion(question);
            }

            @Override
            public void onPublishQuestion(String questionId) {
                super.onPublishQuestion(questionId);
                callBack.onPublishQuestion(questionId);
            }

            @Override
            public void onAnswer(Answer answer) {
                super.onAnswer(answer);
                callBack.onAnswer(answer);
            }

        });

        // Type 1 is built after the two manager hooks are set; no speed menu is created.
        this.buildPlayer(gsyVideoOption, 1, new LiveSampleListener());
        return this.orientationUtils;
    }

    /**
     * 判断当前课程是否是直播课程
     *
     * @return true:直播课程 false：非直播课程
     */
    @Override
    public boolean isLive() {
        // This constant tells callers of isLive that this helper is the live variant.
        return true;
    }

    /**
     * 初始化点击事件
     */
    @Override
    public void initVideoClickListener() {
        // Live playback adds no click handlers beyond the base class.
        super.initVideoClickListener();
    }

    public void buildPlayer(GSYVideoOptionBuilder gsyVideoOption, int videoType, SampleListener ijkListener) {
        super.buildPlayer(gsyVideoOption, videoType);
        // The listener is attached to the same builder the base class configured, so its callbacks
        // below reach this helper.
        gsyVideoOption.setStandardVideoAllCallBack(ijkListener);
    }

    public class LiveSampleListener extends SampleListener {

        @Override
        public void onBuildFinish() {
            super.onBuildFinish();
            // isPlay stays false from build until onPrepared.
            isPlay = false;
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // Rotation is enabled only after the stream is prepared.
            orientationUtils.setEnable(true);
            isPlay = true;

        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            // Entering full screen needs no extra view setup here.
            super.onEnterFullscreen(url, objects);
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            ToastUtil.ShortToast("onAutoComplete", true);

        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            ToastUtil.ShortToast("onClickStartError", true);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            // Leaving full screen returns the orientation to portrait when rotation handling
            // exists.
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            // Five arguments give the index 2 value and the index 3 and 4 ints in the toast. Any
            // other length gives a generic toast.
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
