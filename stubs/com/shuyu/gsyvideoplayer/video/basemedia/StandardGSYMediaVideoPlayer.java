/* Stand-in for the customized GSYVideoPlayer's StandardGSYMediaVideoPlayer
 * (com.shuyu.gsyvideoplayer.video.basemedia), not served: the standard player (see
 * StandardGSYVideoPlayer; nothing plays here) with a speed label and a next button, bound by the id
 * names "speed" and "next_play" in the subclass's layout. */
package com.shuyu.gsyvideoplayer.video.basemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player with a speed label and a next button.
 */
public class StandardGSYMediaVideoPlayer extends StandardGSYVideoPlayer {

    protected TextView mSpeedView;
    protected ImageView mNextView;

    public StandardGSYMediaVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYMediaVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYMediaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mSpeedView = (TextView) findViewByName("speed");
        mNextView = (ImageView) findViewByName("next_play");
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY, float curWidth, float curHeight) {
        touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
    }

    /**
     * The drag decision of this player; see StandardGSYVideoPlayer.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY, getWidth(), getHeight());
    }
}
