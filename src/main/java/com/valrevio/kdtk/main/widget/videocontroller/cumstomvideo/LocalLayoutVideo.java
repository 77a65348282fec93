/*
 * A LandLayoutVideo that keeps all of its state and gesture handling but always inflates
 * local_video_land, in fullscreen or not.
 */
package com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.valrevio.kdtk.R;

public class LocalLayoutVideo extends LandLayoutVideo {

    public LocalLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalLayoutVideo(Context context) {
        super(context);
    }

    public LocalLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.local_video_land;
    }
}
