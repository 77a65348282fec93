/*
 * A GSY media player that always inflates media_video_normal and shows the stop icon only while
 * playing, the play icon otherwise. For live streams it disables drag adjustments and double taps.
 */
package com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.basemedia.StandardGSYMediaVideoPlayer;
import com.valrevio.kdtk.R;

public class LandMediaLayoutVideo extends StandardGSYMediaVideoPlayer {

    public LandMediaLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandMediaLayoutVideo(Context context) {
        super(context);
    }

    public LandMediaLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_video_normal;
    }

    @Override
    protected void updateStartImage() {
        ImageView imageView = (ImageView) mStartButton;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.stopicon);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(R.drawable.play);
        } else {
            imageView.setImageResource(R.drawable.play);
        }
    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base call may set the seek, volume and brightness flags; they are cleared afterwards
        // only when the stream is live.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        if (isLive()) {
            mChangePosition = false;
            mChangeVolume = false;
            mBrightness = false;
        }
    }

    @Override
    protected void touchDoubleUp() {
        // A double tap keeps its base behavior only for non-live video.
        if (!isLive()) {
            super.touchDoubleUp();
        }
    }

    /**
     * These expose views held by the base media player.
     */
    public TextView getSpeedTextView() {
        return mSpeedView;
    }

    public ImageView getNextView() {
        return mNextView;
    }

}
