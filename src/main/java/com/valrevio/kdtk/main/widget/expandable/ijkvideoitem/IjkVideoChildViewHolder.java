/*
 * Binds one chapter child row: the title, readable duration, watched percentage, trial tag or
 * not-uploaded label, and a top spacer and bottom line that depend on position. Each of the three
 * public bind variants calls bindCommon first, then restyles the bullet and text colours for the
 * playing, idle or unplayable state. Row clicks are forwarded to the adapter's item click listener
 * with the item and its parent and child positions. For the unplayable state, every view under the
 * child container is disabled and its text is greyed.
 */
package com.valrevio.kdtk.main.widget.expandable.ijkvideoitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ChildViewHolder;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;

public class IjkVideoChildViewHolder extends ChildViewHolder {

    private static final String TAG = "HorizontalChildVH";

    private final TextView tvTitle;

    private final TextView tvLength;

    private final TextView tvTrial;

    private final View vTopView;

    private final TextView tvNoload;

    private final TextView tvProgress;

    /**
     * Container whose whole subtree setTextColor disables and greys for unplayable rows.
     */
    private final ViewGroup ItemChildContents;

    private final Context context;

    @NonNull
    final View rootView;
    private final ImageView imgCircle;
    private final View vBottomLine;

    /**
     * Looks up each child view once, so the bind methods do not repeat findViewById; the casts
     * assume the inflated layout has these IDs with matching view types.
     */
    public IjkVideoChildViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
        tvLength = (TextView) itemView.findViewById(R.id.it_tv_length);
        tvTrial = (TextView) itemView.findViewById(R.id.it_tv_trial);
        vTopView = itemView.findViewById(R.id.view_top_occupy);
        tvNoload = (TextView) itemView.findViewById(R.id.it_tv_no_upload);
        imgCircle = (ImageView) itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine = itemView.findViewById(R.id.it_iv_line_bottom);
        tvProgress = (TextView) itemView.findViewById(R.id.it_tv_progress);
        ItemChildContents = (ViewGroup) itemView.findViewById(R.id.ll_item_child);
    }

    /**
     * Runs bindCommon first, so the accent bullet and primary-coloured title and duration are
     * applied after the shared content is set.
     */
    public void bindPlaying(final boolean isFirstChild, final boolean isLastChild, final boolean isPurchased, final int parentPosition, final int childPosition, final CourseChapter.Child item, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        bindCommon(isFirstChild, isLastChild, isPurchased, parentPosition, childPosition, item, onItemClickListener);
        imgCircle.setBackgroundResource(R.drawable.ic_kcml_playing);
        tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvLength.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Sets the bullet and both text colours explicitly, so a holder recycled from a playing row
     * loses its accent styling.
     */
    public void bindNotPlaying(final boolean isFirstChild, final boolean isLastChild, final boolean isPurchased, final int parentPosition, final int childPosition, final CourseChapter.Child item, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        bindCommon(isFirstChild, isLastChild, isPurchased, parentPosition, childPosition, item, onItemClickListener);
        imgCircle.setBackgroundResource(R.drawable.shape_catalog_circle);
        tvTitle.setTextColor(context.getResources().getColor(R.color.textPrimary));
        tvLength.setTextColor(context.getResources().getColor(R.color.textSecondary));


    }

    /**
     * Runs after bindCommon, so the grey colour overrides whatever colour bindCommon gave any
     * TextView inside the container.
     */
    public void bindUnplayable(final boolean isFirstChild, final boolean isLastChild, final boolean isPurchased, final int parentPosition, final int childPosition, final CourseChapter.Child item, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        bindCommon(isFirstChild, isLastChild, isPurchased, parentPosition, childPosition, item, onItemClickListener);
        imgCircle.setBackgroundResource(R.drawable.shape_catalog_circle);
        setTextColor(ItemChildContents, context.getResources().getColor(R.color.text_gray_cc));
    }

    /**
     * Sets the content and visibility shared by all three states; the trial tag's colour and
     * background are reset on each bind, so a previous state's styling does not carry over on a
     * recycled holder.
     */
    public void bindCommon(final boolean isFirstChild, final boolean isLastChild, final boolean isPurchased, final int parentPosition, final int childPosition, final CourseChapter.Child item, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        tvTrial.setTextColor(context.getResources().getColor(R.color.textPrimary));
        tvTrial.setBackgroundResource(R.drawable.shape_bg_text_tag_trial_charcoal);
        tvTitle.setText(item.getName());
        tvLength.setText(item.getReadableDuration());
        // The spacer shows only above the first child; for the last child the bottom line is
        // INVISIBLE rather than GONE, so it still takes up its space.
        vTopView.setVisibility(isFirstChild ? View.VISIBLE : View.GONE);
        vBottomLine.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        // For example, a watch percent of 35 shows "已学习35%".
        tvProgress.setText("已学习" + item.getWatchPercent() + "%");

        // A duration of 0 shows the not-uploaded label and hides the trial tag whatever isFree
        // returns; otherwise the trial tag shows only for free items.
        if (item.getDuration() == 0) {
            tvNoload.setVisibility(View.VISIBLE);
            tvTrial.setVisibility(View.GONE);
        } else {
            tvNoload.setVisibility(View.GONE);
            if (item.isFree()) {
                tvTrial.setVisibility(View.VISIBLE);
            } else {
                tvTrial.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, so a click reports the item and positions from the
        // latest bind; with a null listener only the analytics hook runs.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(item, parentPosition, childPosition);
                }
            }
        });

    }

    /**
     * Recursively disables the view and every descendant, ViewGroups included, and colours each
     * TextView it reaches; recursive calls pass text_gray_cc instead of colorId, so colorId
     * reaches only a TextView passed in directly (from bindUnplayable the two are the same
     * colour).
     */
    public void setTextColor(View childView, int colorId) {

        childView.setEnabled(false);
        if (childView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childView).getChildCount(); i++) {
                setTextColor(((ViewGroup) childView).getChildAt(i), context.getResources().getColor(R.color.text_gray_cc));
            }
        } else if (childView instanceof TextView) {
            ((TextView) childView).setTextColor(colorId);
        }
    }
}
