/*
 * Binds a module header in an expandable list: the title, a learner count and a done/total line
 * worded by type (1 for question bank, 2 for course), and either a completion label or a round
 * progress bar showing the percentage done. Both the arrow image and the whole row toggle
 * expansion. setExpanded snaps the arrow to the angle for the current state, while
 * onExpansionToggled plays a short spin when the state flips. bind sets both visibilities on every
 * path, so it can safely rebind a recycled row.
 */
package com.valrevio.kdtk.main.body.question.viewholder;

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
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.widget.expandable.ParentViewHolder;
import com.valrevio.kdtk.main.widget.hover.BlurLayout;
import com.valrevio.kdtk.main.widget.progressbar.RoundProgressBarWidthNumber;

import java.text.NumberFormat;
import java.util.Locale;

public class ModuleNewParentViewHolder extends ParentViewHolder
{
    public static final String TAG = "ParentViewHolder";
    /**
     * Arrow angles are 0 degrees when collapsed and 180 when expanded. A pivot of 0.5 relative to
     * self is the image centre, and the spin lasts 200 ms.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final float PIVOT_VALUE = 0.5f;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;
    /**
     * setRotation needs API 11, so arrow rotation is only applied when this is true.
     */
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    private TextView tvFirstTitle;
    private TextView tvLearnNum;
    private TextView tvExerciseNum;
    private TextView tvComplete;
    public ImageView mArrowExpandImageView;
    public RoundProgressBarWidthNumber roundProgressBarWidthNumber;
    public ModuleNewParentViewHolder(@NonNull View itemView)
    {
        super(itemView);
        tvFirstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
        tvLearnNum = (TextView) itemView.findViewById(R.id.tv_learn_num);
        tvExerciseNum = (TextView) itemView.findViewById(R.id.tv_learn_points);
        tvComplete = (TextView) itemView.findViewById(R.id.tv_complete);
        mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.img_upordown);
        roundProgressBarWidthNumber = (RoundProgressBarWidthNumber) itemView.findViewById(R.id.id_progress02);

        // The arrow toggles on its own click by checking isExpanded, separately from the item-view
        // toggle enabled below.
        mArrowExpandImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                if(isExpanded()){
                    collapseView();
                }else{
                    expandView();
                }
            }
        });
    }

    public void bind(StudyModule moduleOutLine, int type)
    {
        tvFirstTitle.setText(moduleOutLine.getName());
        /**
         * 1:题库；2：课程
         */
        if (type == 1) {
            // A type other than 1 or 2 leaves both count lines as they were.
            tvLearnNum.setText(moduleOutLine.getMemberExerciseCount() + "人在学");
            tvExerciseNum.setText("已做" + moduleOutLine.getExerciseCount() + "/" + moduleOutLine.getItemCount()+ "道考题");
        } else if (type == 2) {
            tvLearnNum.setText(moduleOutLine.getMemberPointCount() + "人在学");
            tvExerciseNum.setText("已学" + moduleOutLine.getExerciseCount() + "/" + moduleOutLine.getItemCount() + "个考点");
        }

        // Each branch sets both the completion label and the progress bar visibility, so a row
        // never shows both. No items or nothing done shows an empty bar. Done equal to total shows
        // only the label. Anything else computes a percentage.
        if (moduleOutLine.getItemCount() == 0) {
            tvComplete.setVisibility(View.GONE);
            roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            roundProgressBarWidthNumber.setProgress(0);
        } else if (moduleOutLine.getExerciseCount() == 0) {
            tvComplete.setVisibility(View.GONE);
            roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            roundProgressBarWidthNumber.setProgress(0);
        } else if (moduleOutLine.getExerciseCount() == moduleOutLine.getItemCount()) {
            tvComplete.setVisibility(View.VISIBLE);
            roundProgressBarWidthNumber.setVisibility(View.GONE);
        } else {
            tvComplete.setVisibility(View.GONE);
            roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            //进图条显示
            int  totalNum = moduleOutLine.getItemCount();
            int  rightNum = moduleOutLine.getExerciseCount();
            //数字转百分比格式
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            // Locale.US keeps the decimal separator a '.', which Double.parseDouble below needs.
            // Turning off grouping and allowing at most one fraction digit turns 1/3 into "33.3".
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(1);
            if (rightNum == 0 || totalNum == 0) {
                roundProgressBarWidthNumber.setProgress(0);
            } else {
                // For example, 2 of 3 gives 66.666..., formatted as "66.7", which the int cast
                // below truncates to 66.
                String value = format.format(((float) rightNum / totalNum) * 100);
                // This is reached when done exceeds total. For example, 5 of 4 gives 125, so the
                // bar is capped at 100.
                if (Double.parseDouble(value)>100) {
                    roundProgressBarWidthNumber.setProgress(100);
                } else {
                    roundProgressBarWidthNumber.setProgress((int) Double.parseDouble(value));
                }

            }
        }
    }

    /**
     * Sets the arrow angle at once without animation: 180 when expanded and 0 when collapsed.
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

    /**
     * Spins the arrow from 180 to 0 degrees about its centre over 200 ms, whichever way the state
     * flips. setFillAfter keeps the final frame on screen after the animation ends.
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (HONEYCOMB_AND_ABOVE) {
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

    /**
     * Logs the hover status of a BlurLayout row before the base class handles the click.
     */
    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        if (view instanceof BlurLayout)
        {
            BlurLayout.HOVER_STATUS hoverStatus = ((BlurLayout) view).getHoverStatus();
            Log.i(TAG, "hoverStatus：" + hoverStatus);
        }

        super.onClick(view);
    }
}
