/*
 * Shows a module header row in an expandable list with the module name and the number of members
 * studying it. A click on the row goes to the base parent holder, which handles expansion. When
 * the row is a BlurLayout, its hover state is logged first. The expansion overrides only pass
 * through to the base class.
 */
package com.valrevio.kdtk.main.body.question.viewholder;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.widget.expandable.ParentViewHolder;
import com.valrevio.kdtk.main.widget.hover.BlurLayout;
import com.valrevio.kdtk.main.widget.progressbar.RoundProgressBarWidthNumber;

public class ModuleNewCustomParentViewHolder extends ParentViewHolder {

    /**
     * This tag has the same text as the one in ModuleNewParentViewHolder, so log lines from the
     * two holders can't be told apart by tag.
     */
    public static final String TAG = "ParentViewHolder";
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final float PIVOT_VALUE = 0.5f;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public RoundProgressBarWidthNumber roundProgressBarWidthNumber;
    private TextView tvFirstTitle;
    private TextView tvLearnNum;
    private TextView tvExerciseNum;

    public ModuleNewCustomParentViewHolder(@NonNull View itemView) {
        super(itemView);
        tvFirstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
        tvLearnNum = (TextView) itemView.findViewById(R.id.tv_learn_num);
        tvExerciseNum = (TextView) itemView.findViewById(R.id.tv_learn_points);
    }

    public void bind(StudyModule moduleOutLine) {
        tvFirstTitle.setText(moduleOutLine.getName());
        // The member count from getMemberCount is wrapped in a fixed phrase; there is no separate
        // wording per type here.
        tvLearnNum.setText("共有" + moduleOutLine.getMemberCount() + "人在学");
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if (!HONEYCOMB_AND_ABOVE) {
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (!HONEYCOMB_AND_ABOVE) {
        }
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // Always returns true, so the whole row acts as the expand/collapse toggle.
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only a BlurLayout root has a hover status to log. Any other view goes straight to the
        // base handler.
        if (view instanceof BlurLayout) {
            BlurLayout.HOVER_STATUS hoverStatus = ((BlurLayout) view).getHoverStatus();
            Log.i(TAG, "hoverStatus：" + hoverStatus);
        }
        super.onClick(view);
    }
}
