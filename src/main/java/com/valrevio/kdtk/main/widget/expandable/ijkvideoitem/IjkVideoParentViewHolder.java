/*
 * Chapter header row that shows the chapter name and an arrow whose taps expand or collapse the
 * chapter. setExpanded snaps the arrow to 180° when expanded and 0° when collapsed.
 * onExpansionToggled also plays a 200 ms rotation animation on the arrow. Clicks on the row itself
 * only log the position and the parent item. The arrow rotation runs only on API 11 and above.
 */
package com.valrevio.kdtk.main.widget.expandable.ijkvideoitem;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ParentViewHolder;

public class IjkVideoParentViewHolder extends ParentViewHolder {

    private static final String TAG = "HorizontalParentVH";

    /**
     * Arrow angles are in degrees; the pivot is a fraction of the arrow's own size, so 0.5 is its
     * centre.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;
    private static final float PIVOT_VALUE = 0.5f;

    public ImageView mArrowExpandImageView;

    private final TextView tvTitle;

    /**
     * setRotation exists only from API 11; on older devices the arrow keeps its layout orientation
     * and no animation plays.
     */
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public IjkVideoParentViewHolder(@NonNull View itemView) {
        super(itemView);
        mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.it_img_expanded);
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
        // Arrow taps use isExpanded() to pick a direction: collapse when open, expand when closed.
        mArrowExpandImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isExpanded()) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        });

        itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.d(TAG, "Parent at " + getParentAdapterPosition() + " clicked, parent item is \"" + getParent() + "\"");
            }
        });
    }

    public void bind(CourseChapter horizontalParent) {
        tvTitle.setText(horizontalParent.getName());
        Log.d(TAG, "jinlaile ");
    }

    /**
     * NewApi is suppressed because setRotation is guarded by the runtime SDK check below.
     */
    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if (HONEYCOMB_AND_ABOVE) {
            if (expanded) {
                mArrowExpandImageView.setRotation(ROTATED_POSITION);
            } else {
                mArrowExpandImageView.setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (HONEYCOMB_AND_ABOVE) {
            // Rotates about the arrow's centre; setFillAfter keeps the final angle once the 200 ms
            // animation ends, instead of snapping back.
            RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE,
                    RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
            rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
            rotateAnimation.setFillAfter(true);
            mArrowExpandImageView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

}
