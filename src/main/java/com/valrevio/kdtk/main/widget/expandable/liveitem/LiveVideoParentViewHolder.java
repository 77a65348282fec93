package com.valrevio.kdtk.main.widget.expandable.liveitem;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ParentViewHolder;

/**
 * Chapter header row of the live catalog; the arrow sits at 180° while expanded and at 0° when
 * collapsed.
 */
public class LiveVideoParentViewHolder extends ParentViewHolder {

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;
    private static final float PIVOT_VALUE = 0.5f;

    public ImageView mArrowExpandImageView;

    private final TextView tvTitle;

    public LiveVideoParentViewHolder(@NonNull View itemView) {
        super(itemView);
        mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.it_img_expanded);
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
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
    }

    public void bind(CourseChapter chapter) {
        tvTitle.setText(chapter.getName());
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        mArrowExpandImageView.setRotation(expanded ? ROTATED_POSITION : INITIAL_POSITION);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // expanded is the state before the toggle; setExpanded already turned the arrow to the new
        // angle, so the animation runs from the old angle back to it.
        RotateAnimation rotateAnimation = new RotateAnimation(expanded ? ROTATED_POSITION : -ROTATED_POSITION,
                INITIAL_POSITION,
                RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE,
                RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
        rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
        rotateAnimation.setFillAfter(true);
        mArrowExpandImageView.startAnimation(rotateAnimation);
    }

    /**
     * A tap on the header row toggles expansion as well.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }
}
