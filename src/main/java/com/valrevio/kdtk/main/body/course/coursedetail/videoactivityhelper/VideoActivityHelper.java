/*
 * Holds shared setup for a GSY video player inside an activity: createVideoPlayer wraps the player
 * in OrientationUtils with auto-rotation off and wires its back and fullscreen buttons, while
 * buildPlayer configures the shared GSYVideoManager and an option builder. A subclass sets
 * videoPlayer and activityRef before these calls, since both are dereferenced without checks. The
 * activity is held through a WeakReference, so the helper does not keep it alive, and get()
 * returns null once it is collected.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class VideoActivityHelper<T extends StandardGSYVideoPlayer, AC extends BaseActivity> {

    //记录最后一个视频状态
    protected boolean isPlay;

    protected OrientationUtils orientationUtils;

    protected WeakReference<AC> activityRef;

    public T videoPlayer;

    public OrientationUtils createVideoPlayer() {
        // orientationUtils must exist before the fullscreen and lock listeners run, because both
        // use it.
        orientationUtils = new OrientationUtils(activityRef.get(), videoPlayer);
        //是否旋转
        orientationUtils.setEnable(false);
        initVideoClickListener();
        GSYVideoManager.instance().setTimeOut(8000, true);
        return orientationUtils;
    }

    public void initVideoClickListener() {
        if (videoPlayer.getBackButton() != null) {
            videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    activityRef.get().onBackPressed();
                }
            });
        }
        if (videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Fullscreen is entered only while the last recorded state is playing;
                    // otherwise the tap does nothing.
                    if (isPlay) {
                        orientationUtils.resolveByClick();
                        videoPlayer.startWindowFullscreen(activityRef.get(), true, true);

                    }
                }
            });
        }
    }

    /**
     * 建立播放器
     */
    public void buildPlayer(GSYVideoOptionBuilder builder, int i){
        // These values go to the process-wide GSYVideoManager singleton, not to the builder passed
        // in.
        GSYVideoManager.instance().setVideoType(activityRef.get(), i);
        GSYVideoManager.instance().setCCApiKey("YOUR_CC_API_KEY");
        GSYVideoManager.instance().setUserId("YOUR_CC_USER_ID");
        builder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setHideKey(true)
                .setShowFullAnimation(false)
                .setEnlargeImageRes(R.drawable.ic_fullscreen)
                .setShrinkImageRes(R.drawable.unfullscreen)
                .setNeedShowWifiTip(true)
                .setNeedLockFull(true)
                .setVideoTitle("nihao")
                .setCacheWithPlay(false)
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking disables orientation handling and unlocking enables it again,
                        // e.g. lock=true gives setEnable(false); the null check covers a build
                        // done before createVideoPlayer.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                });
    }


    public T getCurPlay() {
        // In fullscreen the library plays in a separate window player, so that one is returned;
        // the cast to T is unchecked.
        if (videoPlayer.getFullWindowPlayer() != null) {
            return (T) videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean hadPlay() {
        return videoPlayer.ismHadPlay();
    }

    public void release() {
        // Only drops the reference; afterwards getCurPlay, hadPlay and the button wiring would
        // dereference null.
        if (videoPlayer != null) {
            videoPlayer = null;
        }
    }

}
