/*
 * Plays a local video inside LocalPlayActivity, building the player with a listener that tracks
 * playback readiness and handles fullscreen, completion and errors. createVideoPlayer is the entry
 * point: it runs the base setup, builds the player, then creates the speed dialog that the
 * fullscreen controls open later. A chosen speed applies only while the inherited isPlay flag is
 * true. The activity is held through a weak reference, and the player view is looked up lazily
 * from its layout.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityVideo;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.VideoActivityHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.module.view.activity.LocalPlayActivity;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;
import com.valrevio.kdtk.main.widget.dialog.DialogItemAdapter;
import com.valrevio.kdtk.main.widget.dialog.RightDialogFragment;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.LandLayoutVideo;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.LocalLayoutVideo;
import com.valrevio.kdtk.main.widget.videocontroller.other.SampleListener;

import java.lang.ref.WeakReference;

public class LocalPlayActivityVideoHelper extends VideoActivityHelper<LocalLayoutVideo, LocalPlayActivity> implements IActivityVideo<ViewCallBack, LandLayoutVideo> {

    /**
     * Created in initSpeedSwitchMenu, so it stays null until createVideoPlayer has run; the speed
     * label's click handler checks for that.
     */
    private RightDialogFragment fullSpeedDialogFragment;

    /**
     * Speed choices are parsed with Float.parseFloat; currentSpeed is an index into them, so the
     * start value 1 marks "1.0" as selected.
     */
    private final String[] speedArray = new String[]{"0.5", "1.0", "1.5", "2.0"};
    private int currentSpeed = 1;
    /**
     * Used to close the speed dialog after a short delay.
     */
    Handler handler = new Handler();


    public LocalPlayActivityVideoHelper(LocalPlayActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_local_play;
    }

    @Override
    public void requestCourse() {

    }

    @Override
    public LocalLayoutVideo getVideoPlayer() {
        // Found in the activity layout on the first call and cached in the inherited field for
        // later calls.
        if (null == videoPlayer) {
            videoPlayer = (LocalLayoutVideo) activityRef.get().findViewById(R.id.detail_player);
        }
        return videoPlayer;
    }

    @Override
    public OrientationUtils createVideoPlayer(GSYVideoOptionBuilder gsyVideoOption, DocumentFragment documentFragment, final ViewCallBack callBack) {
        // Base setup runs before the player is built; the returned orientationUtils is the
        // inherited field as left by these calls.
        super.createVideoPlayer();
        // 5: local video type
        buildPlayer(gsyVideoOption, 5, new localSampleListener() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                callBack.autoComplete();
            }
        });
        initSpeedSwitchMenu();
        return orientationUtils;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    public void buildPlayer(GSYVideoOptionBuilder gsyVideoOption, int videoType, SampleListener ijkListener) {
        // Shared options for the given type are applied first, then the listener is attached to
        // the same builder.
        super.buildPlayer(gsyVideoOption, videoType);
        //设置播放过程中的回调
        gsyVideoOption.setStandardVideoAllCallBack(ijkListener);
    }

    protected void initSpeedSwitchMenu() {
        // The label shows the player's speed with an X suffix, so a speed of 1.0 reads "1.0X".
        getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
        fullSpeedDialogFragment = new RightDialogFragment();
        // The adapter opens with currentSpeed as its checked row.
        final DialogItemAdapter dialogItemAdapter = new DialogItemAdapter(activityRef.get(), speedArray, currentSpeed, "1");
        fullSpeedDialogFragment.setAdapter(dialogItemAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {
                Toast.makeText(activityRef.get(), speedArray[position1] + "倍速度播放", Toast.LENGTH_SHORT).show();
                //播放时生效
                if (isPlay) {
                    // When not playing, only the toast appears, and the dialog stays open with its
                    // checked row unchanged. For example, picking row 2 while playing sets speed
                    // 1.5, label "1.5X" and currentSpeed 2.
                    getCurPlay().setSpeed(Float.parseFloat(speedArray[position1]));
                    getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
                    currentSpeed = position1;
                    dialogItemAdapter.setCheckedPosition(currentSpeed);
                    dialogItemAdapter.notifyDataSetChanged();
                    // Closes the dialog half a second later so the new check mark is seen first.
                    // isAdded skips a dialog that is no longer attached, and
                    // dismissAllowingStateLoss still works after the activity has saved its state.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fullSpeedDialogFragment.isAdded()) {
                                fullSpeedDialogFragment.dismissAllowingStateLoss();
                            }
                        }
                    }, 500);
                }
            }
        });

    }


    /**
     * Called from onEnterFullscreen each time fullscreen starts, and sets the listeners on the
     * back, next and speed views again.
     */
    private void initFullScreenView() {
        if (null != getCurPlay().getBackButton()) {
            getCurPlay().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityRef.get().onBackPressed();
                }
            });
        }
        getCurPlay().getNextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRef.get().playNext();
            }
        });
        getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
        getCurPlay().getSpeedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fullSpeedDialogFragment) {
                    fullSpeedDialogFragment.show(activityRef.get().getSupportFragmentManager(), "SpeedDialog");
                }
            }
        });
    }

    /**
     * isPlay is reset when the build finishes and set once the media is prepared, which gates
     * speed changes.
     */
    public class localSampleListener extends SampleListener {
        @Override
        public void onBuildFinish() {
            super.onBuildFinish();
            isPlay = false;
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            isPlay = true;
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            // The landscape back icon is wired to the activity's back handling, and playback is
            // started on the fullscreen view before its other controls are wired.
            ImageView ivBack = (ImageView) getCurPlay().findViewById(R.id.land_back);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityRef.get().onBackPressed();
                }
            });
            getCurPlay().startPlayLogic();
            initFullScreenView();
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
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
