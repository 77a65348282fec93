/* Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), not served: turns
 * the activity between portrait and landscape, on a click or, while enabled, with the device. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Screen orientation of a player's activity.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final OrientationEventListener mOrientationListener;
    private boolean mLandscape;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mOrientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation >= 240 && rotation <= 300) {
                    setLandscape(true);
                } else if (rotation <= 30 || rotation >= 330) {
                    setLandscape(false);
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Whether the screen follows the device's rotation.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Switches between portrait and landscape.
     */
    public void resolveByClick() {
        setLandscape(!mLandscape);
    }

    /**
     * Goes back to portrait.
     */
    public void backToProtVideo() {
        setLandscape(false);
    }

    private void setLandscape(boolean landscape) {
        if (landscape != mLandscape) {
            mLandscape = landscape;
            mActivity.setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
