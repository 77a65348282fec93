/*
 * Renders one lesson row inside a chapter: title, duration, trial tag, not-uploaded label, bullet,
 * connecting lines, and text colours that reflect playing and watched state. bind receives its
 * position and course flags from the adapter and sets every view on each call, because holders are
 * recycled and state from an earlier item would otherwise carry over.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;

// 课程章节子项各种状态显示
final class ItemViewHolder extends ChildViewHolder {

    private Context context;
    private TextView tvTitle;
    private TextView tvLength;
    private TextView tvTrial;
    private TextView tvNoload;
    private View vTopView;
    private ImageView imgCircle;
    private View vBottomLine;

    ItemViewHolder(final View itemView) {
        super(itemView);
        context=itemView.getContext();
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
        tvLength = (TextView) itemView.findViewById(R.id.it_tv_length);
        tvTrial = (TextView) itemView.findViewById(R.id.it_tv_trial);
        vTopView= itemView.findViewById(R.id.view_top_occupy);
        tvNoload= (TextView) itemView.findViewById(R.id.it_tv_no_upload);
        imgCircle= (ImageView) itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine=itemView.findViewById(R.id.it_iv_line_bottom);
    }

    void bind(final CourseChapter.Child item, boolean isFirst, boolean isLast, boolean isFreeCourse, boolean isPurchased) {
        tvTitle.setText(item.getName());
        tvLength.setText(item.getReadableDuration());
        vTopView.setVisibility(isFirst?View.VISIBLE:View.GONE);
        // INVISIBLE rather than GONE keeps the last lesson's row the same height as the others
        // while hiding its bottom line.
        vBottomLine.setVisibility(isLast?View.INVISIBLE:View.VISIBLE);
        // A zero duration means not yet uploaded: the label shows and the trial tag stays hidden
        // whatever the purchase state.
        if (item.getDuration()==0){
            tvNoload.setVisibility(View.VISIBLE);
            tvTrial.setVisibility(View.GONE);
        }else {
            tvNoload.setVisibility(View.GONE);
            // Otherwise the trial tag shows only when the course is not purchased and this lesson
            // is free; for example, duration 300, not purchased and free gives a visible tag,
            // while a purchased course hides it.
            if (isPurchased){
                tvTrial.setVisibility(View.GONE);
            }else {
                if (item.isFree()){
                    tvTrial.setVisibility(View.VISIBLE);
                }else {
                    tvTrial.setVisibility(View.GONE);
                }
            }
        }
        // The playing lesson gets the playing bullet and primary-colour text and tag; the other
        // branch resets the tag style for holders that last showed a playing item.
        if (item.isPlaying()){
            imgCircle.setBackgroundResource(R.drawable.ic_kcml_playing);
            tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvLength.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvTrial.setBackgroundResource(R.drawable.shape_bg_text_tag_trial_charcoal_blue);
            tvTrial.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            tvTrial.setBackgroundResource(R.drawable.shape_bg_text_tag_trial_charcoal);
            tvTrial.setTextColor(context.getResources().getColor(R.color.textPrimary));
            // Only exactly 100 percent counts as fully watched and greys the title and length;
            // both branches use the same circle bullet.
            if (item.getWatchPercent()==100){
                imgCircle.setBackgroundResource(R.drawable.shape_catalog_circle);
                tvTitle.setTextColor(context.getResources().getColor(R.color.appTextGrayNine));
                tvLength.setTextColor(context.getResources().getColor(R.color.appTextGrayNine));
            }else {
                imgCircle.setBackgroundResource(R.drawable.shape_catalog_circle);
                tvTitle.setTextColor(context.getResources().getColor(R.color.textPrimary));
                tvLength.setTextColor(context.getResources().getColor(R.color.textSecondary));
            }
        }
        // A new listener is attached on each bind so that a click refers to the item just bound,
        // not one from an earlier use of this holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics agent is told about the click before anything else happens.
                VdsAgent.onClick(this, v);
                if (item.getDuration()!=0){
                }
            }
        });

    }
}
