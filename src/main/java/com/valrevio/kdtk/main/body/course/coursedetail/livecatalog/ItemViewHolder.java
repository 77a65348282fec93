/*
 * Binds one lesson row under a chapter: its name, its readable duration, and two decorations
 * chosen by the row's place in its chapter, a top spacer and a bottom line.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecatalog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;

final class ItemViewHolder extends ChildViewHolder {

    private TextView tvTitle;
    private TextView tvLength;
    private TextView tvSeeback;
    private TextView tvStatus;
    private TextView tvTime;
    private Context context;
    private ImageView imgCircle;
    private View vTopView;
    private View vBottomLine;

    ItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTitle = itemView.findViewById(R.id.it_tv_title);
        tvLength = itemView.findViewById(R.id.it_tv_length);
        vTopView=itemView.findViewById(R.id.view_top_occupy);
        tvSeeback=itemView.findViewById(R.id.it_tv_seeback);
        tvStatus=itemView.findViewById(R.id.tv_status);
        tvTime=itemView.findViewById(R.id.it_tv_time);
        imgCircle=itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine=itemView.findViewById(R.id.it_iv_line_bottom);
    }

    /**
     * Both decorations are set on every call, so a recycled holder never keeps the visibility of
     * the row it showed before.
     */
    void bind(CourseChapter.Child item, boolean isFirst,
              boolean isLast, boolean isFreeCourse, boolean isPurchased) {
        tvTitle.setText(item.getName());
        tvLength.setText(item.getReadableDuration());
        // Only the first row of a chapter gets the top spacer; GONE removes the spacer's space on
        // every other row.
        vTopView.setVisibility(isFirst ? View.VISIBLE:View.GONE);
        // INVISIBLE rather than GONE hides the last row's line but keeps its space; for example, a
        // chapter with one child shows the spacer and no line.
        vBottomLine.setVisibility(isLast ? View.INVISIBLE:View.VISIBLE);
        // 条目点击暂不做处理
        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });

    }
}
