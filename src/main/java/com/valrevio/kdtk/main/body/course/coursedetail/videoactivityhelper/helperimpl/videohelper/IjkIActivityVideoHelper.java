/*
 * Plays on-demand video through the GSY player as video type 4. createVideoPlayer builds the
 * player with an IjkSampleListener subclass that forwards prepare and completion events to the
 * ViewCallBack, then builds the speed menu. When playback is prepared on a DWIjkMediaPlayer, the
 * listener reads its definition map and builds two definition menus: a RightDialogFragment for
 * full screen and a popup window for the normal view. Both menus, the speed menu and the
 * full-screen views share isPlay, currentSpeed, definitionArray, currentDefinitionIndex and
 * defaultDefinition. Entering full screen wires the full-window player's buttons to these menus,
 * and leaving it copies the chosen labels back.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.videohelper;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityVideo;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.VideoActivityHelper;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.viewcallback.ViewCallBack;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;
import com.valrevio.kdtk.main.widget.dialog.DialogItemAdapter;
import com.valrevio.kdtk.main.widget.dialog.RightDialogFragment;
import com.valrevio.kdtk.main.widget.popup.PopupItemAdapter;
import com.valrevio.kdtk.main.widget.popup.VideoDefinitionPopupWindow;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.LandLayoutVideo;
import com.valrevio.kdtk.main.widget.videocontroller.other.SampleListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * ijk播放器
 */
public class IjkIActivityVideoHelper extends VideoActivityHelper<LandLayoutVideo, CourseDetailActivity> implements IActivityVideo<ViewCallBack, LandLayoutVideo> {
    /**
     * 默认清晰度
     */
    private int defaultDefinition = DWIjkMediaPlayer.HIGH_DEFINITION;
    /**
     * 清晰度菜单
     */
    private RightDialogFragment fullDialogFragment;

    /**
     * 倍速菜单
     */
    private RightDialogFragment fullSpeedDialogFragment;
    /**
     * 清晰度选项
     */
    private Map<String, Integer> definitionMap;
    /**
     * 所有清晰度
     */
    private String[] definitionArray;
    /**
     * 当前清晰度
     */
    private int currentDefinitionIndex;

    /**
     * 清晰度选择列表的PopupWindow
     */
    private VideoDefinitionPopupWindow videoDefinitionPopupWindow;

    /**
     * Bound to the Looper of the thread that constructs the helper; the 500 ms menu-dismiss
     * runnables below run there.
     */
    Handler handler = new Handler();

    /**
     * The activity is held only weakly, yet every method below calls activityRef.get() without a
     * check, so they must run while the activity is alive.
     */
    public IjkIActivityVideoHelper(CourseDetailActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void requestCourse() {
        // The presenter loads the course detail, which leads to createVideoPlayer being given the
        // option builder.
        activityRef.get().getPresenter().requestCourseDetail();
    }

    /**
     * 创建绘制gsyvideo播放详情
     *
     * @param gsyVideoOption
     * @param callBack       renturn OrientationUtils
     */
    @Override
    public OrientationUtils createVideoPlayer(GSYVideoOptionBuilder gsyVideoOption, DocumentFragment documentFragment, ViewCallBack callBack) {
        super.createVideoPlayer();

        // The number 4 must match the check in onQuitFullscreen, which restores the definition
        // label only when GSYVideoManager reports this same video type.
        this.buildPlayer(gsyVideoOption, 4, new IjkSampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // super runs first, so IjkSampleListener sets isPlay and builds the definition
                // menus before the view is told playback is prepared.
                super.onPrepared(url, objects);
                callBack.prepared();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                callBack.autoComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Plain completion is reported as autoComplete as well, so the callback cannot
                // tell the two apart.
                callBack.autoComplete();
            }
        });

        // The speed menu is built here because it needs no player data. The definition menus wait
        // for onPrepared because they need the player's definition map.
        this.initSpeedSwitchMenu();

        // orientationUtils is a base-class field; the caller uses it for rotation handling.
        return this.orientationUtils;
    }


    /**
     * 判断当前课程是否是直播课程
     *
     * @return true:直播课程 false：非直播课程
     */
    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_course_detail;
    }

    @Override
    public LandLayoutVideo getVideoPlayer() {
        // The view is looked up once and cached. This needs the layout from getLayoutId to be set
        // on the activity.
        if (this.videoPlayer == null) {
            this.videoPlayer = (LandLayoutVideo) this.activityRef.get().findViewById(R.id.detail_player);
        }
        return this.videoPlayer;
    }

    public void buildPlayer(GSYVideoOptionBuilder gsyVideoOption, int videoType, SampleListener ijkListener) {
        super.buildPlayer(gsyVideoOption, videoType);
        // The listener is attached to the same builder the base class configured. Without it, none
        // of the IjkSampleListener callbacks would reach this helper.
        gsyVideoOption.setStandardVideoAllCallBack(ijkListener);
    }

    /**
     * 初始化点击事件
     */
    @Override
    public void initVideoClickListener() {
        super.initVideoClickListener();
        this.videoPlayer.getDefinitionView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Before onPrepared builds the popup, or while isPlay is false, clicks on the
                // definition label do nothing.
                if (videoDefinitionPopupWindow != null && isPlay) {
                    videoDefinitionPopupWindow.showPopupWindow(getCurPlay().getDefinitionView());
                }
            }
        });
    }


    /**
     * The speeds are kept as strings so they serve both as menu labels and as input to
     * Float.parseFloat. currentSpeed is an index into this array, so 1 means "1.0".
     */
    private final String[] speedArray = {"0.5", "1.0", "1.5", "2.0"};
    private int currentSpeed = 1;

    protected void initSpeedSwitchMenu() {
        fullSpeedDialogFragment = new RightDialogFragment();
        // The menu is recreated on each createVideoPlayer call, but it starts checked at
        // currentSpeed, so an earlier pick carries over.
        final DialogItemAdapter dialogItemAdapter = new DialogItemAdapter(activityRef.get(), speedArray, currentSpeed, "1");
        fullSpeedDialogFragment.setAdapter(dialogItemAdapter, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The toast appears on every pick. The speed and the check mark change only while
                // isPlay is true, so a pick made before playback is prepared leaves the old
                // selection in place.
                Toast.makeText(activityRef.get(), speedArray[position] + "倍速度播放", Toast.LENGTH_SHORT).show();
                if (isPlay) {
                    getCurPlay().setSpeed(Float.parseFloat(speedArray[position]));
                    // The label reads back getSpeed() rather than the array string. For example,
                    // picking "1.5" sets 1.5f and shows "1.5X".
                    getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
                    currentSpeed = position;
                    dialogItemAdapter.setCheckedPosition(currentSpeed);
                    dialogItemAdapter.notifyDataSetChanged();
                    // The dialog is closed 500 ms later so the new check mark can be seen first.
                    // The isAdded check skips the dismiss if the dialog is already gone.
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
     * 初始化清晰度切换菜单
     */
    private void initDefinitionDialog() {
        // With more than one definition, the index starts at 1 and is then moved to the position
        // of defaultDefinition; the last match wins. For example, values {x, HIGH} with HIGH as
        // the default give index 1. With one entry, the index is 0 (as on the first
        // call). The map must not be empty, because index 0 is read at line 207.
        currentDefinitionIndex = 0;
        if (definitionMap.size() > 1) {
            currentDefinitionIndex = 1;
            Integer[] tempInteger = new Integer[0];
            Integer[] values = definitionMap.values().toArray(tempInteger);
            for (int i = 0; i < values.length; i++) {
                if (values[i] == defaultDefinition) {
                    currentDefinitionIndex = i;
                }
            }
        }
        // The keys come out in the same map iteration order as the values above, so
        // currentDefinitionIndex points to the same entry in both arrays.
        definitionArray = new String[0];
        definitionArray = definitionMap.keySet().toArray(definitionArray);

        // This definitionArray[currentDefinitionIndex] read is why definitionMap must not be
        // empty.
        this.getCurPlay().getDefinitionView().setText(definitionArray[currentDefinitionIndex]);

        // 全屏的菜单
        fullDialogFragment = new RightDialogFragment();
        final DialogItemAdapter dialogItemAdapter = new DialogItemAdapter(activityRef.get(), definitionArray, currentDefinitionIndex, "2");

        fullDialogFragment.setAdapter(dialogItemAdapter, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Storing the chosen map value in defaultDefinition means that the next
                // onPrepared, which rebuilds these menus, starts them checked at this choice.
                currentDefinitionIndex = position;
                defaultDefinition = definitionMap.get(definitionArray[position]);
                // The playing position is stored on the player before GSYVideoManager is asked to
                // switch to the chosen value. Unlike the speed menu, this does not check isPlay.
                getCurPlay().setmCurrentPosition(getCurPlay().getCurrentPositionWhenPlaying());
                GSYVideoManager.instance().changeDefinition(defaultDefinition);

                getCurPlay().getDefinitionView().setText(definitionArray[position]);
                // Only this dialog's check mark moves. The popup's adapter keeps its own checked
                // position until onPrepared rebuilds both menus.
                dialogItemAdapter.setCheckedPosition(currentDefinitionIndex);
                dialogItemAdapter.notifyDataSetChanged();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fullDialogFragment.isAdded()) {
                            fullDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                }, 500);
            }
        });

        // 非全屏的菜单
        final PopupItemAdapter popupItemAdapter = new PopupItemAdapter(activityRef.get(), definitionArray, currentDefinitionIndex);
        // The popup is the menu for the normal view. Its click handler runs the same steps as the
        // full-screen dialog but updates only the popup's adapter.
        videoDefinitionPopupWindow = new VideoDefinitionPopupWindow(activityRef.get(), popupItemAdapter, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                currentDefinitionIndex = position;
                defaultDefinition = definitionMap.get(definitionArray[position]);
                getCurPlay().setmCurrentPosition(getCurPlay().getCurrentPositionWhenPlaying());
                GSYVideoManager.instance().changeDefinition(defaultDefinition);

                getCurPlay().getDefinitionView().setText(definitionArray[position]);
                popupItemAdapter.setCheckedPosition(currentDefinitionIndex);
                popupItemAdapter.notifyDataSetChanged();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the dialog, the popup is dismissed after the delay without any
                        // state check.
                        videoDefinitionPopupWindow.dismiss();
                    }
                }, 500);
            }
        });

        // A touch outside the popup closes it without changing the selection.
        videoDefinitionPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 初始化全屏播放的view
     */
    private void initFullScreenView() {
        // A full-window player exists only in full screen. This method runs from onEnterFullscreen
        // and sets fresh listeners each time full screen is entered.
        if (this.videoPlayer.getFullWindowPlayer() != null) {
            LandLayoutVideo ijkPlayerFull = (LandLayoutVideo) this.videoPlayer.getFullWindowPlayer();
            ijkPlayerFull.getNextView().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Playing the next item is left to the presenter.
                    activityRef.get().getPresenter().playNextVideo(0);
                }
            });

            // The full-screen view is a separate player, so the speed label is copied from
            // getCurPlay() when it opens.
            ijkPlayerFull.getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
            ijkPlayerFull.getSpeedTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // This stays null until createVideoPlayer has built the speed menu.
                    if (fullSpeedDialogFragment != null) {
                        fullSpeedDialogFragment.show(activityRef.get().getSupportFragmentManager(), "SpeedDialog");
                    }
                }
            });

            ijkPlayerFull.getDefinitionView().setVisibility(View.VISIBLE);
            ijkPlayerFull.getDefinitionView().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // This stays null until onPrepared has found a DWIjkMediaPlayer. Until then,
                    // tapping the label does nothing.
                    if (fullDialogFragment != null) {
                        fullDialogFragment.show(activityRef.get().getSupportFragmentManager(), "BottomDialogFragment");
                    }
                }
            });

            // definitionArray is still null if no definition map has been read. In that case the
            // full-screen label keeps its existing text.
            if (definitionArray != null) {
                ijkPlayerFull.getDefinitionView().setText(definitionArray[currentDefinitionIndex]);
            }
        }
    }


    /**
     * Non-static inner class: its callbacks write the helper's isPlay and definition fields
     * directly.
     */
    public class IjkSampleListener extends SampleListener {

        @Override
        public void onBuildFinish() {
            super.onBuildFinish();
            // isPlay stays false from build until onPrepared, which gates the speed changes and
            // the definition popup.
            isPlay = false;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // Screen-rotation handling is enabled only once playback is prepared.
            orientationUtils.setEnable(true);
            isPlay = true;
            //获取不同清晰度的文件
            Object obj = GSYVideoManager.instance().getMediaPlayer();
            // The instanceof check alone would also reject null. The definitions are re-read and
            // both menus rebuilt on every prepare.
            if (obj != null && obj instanceof DWIjkMediaPlayer) {
                DWIjkMediaPlayer dwIjkPlayer = (DWIjkMediaPlayer) obj;
                definitionMap = dwIjkPlayer.getDefinitions();
                initDefinitionDialog();
            }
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
        public Boolean onClickStartIcon(String url, Object... objects) {
            // objects[1] is read as a Boolean play permission. When it is false, a message is
            // shown, but the final result still comes from super.
            Boolean isEnablePlay = (Boolean) objects[1];
            if (!isEnablePlay) {
                activityRef.get().showMessage("请购买或添加\n课程后再播放");
            }
            return super.onClickStartIcon(url, objects);
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            ToastUtil.ShortToast("onClickStartError", true);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            //与buildPlayer时的videoType相同，才显示选择的清晰度
            if (GSYVideoManager.instance().getVideoType() == 4) {
                getCurPlay().getDefinitionView().setText(definitionArray[currentDefinitionIndex]);
            }
            // The normal player's speed label is refreshed because the speed may have changed in
            // full screen.
            getCurPlay().getSpeedTextView().setText(getCurPlay().getSpeed() + "X");
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            // A five-element argument list has the index 2 value shown as text and the index 3 and
            // 4 ints in the toast. Any other length gives a generic toast.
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
