/*
 * Binds a chapter row, showing the chapter name and an up or down arrow that follows the row's
 * expanded state.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.valrevio.kdtk.R;

final class FolderViewHolder extends ParentViewHolder {

    private TextView tvTitle;
    private ImageView imgExpanded;

    FolderViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.it_tv_title);
        imgExpanded = itemView.findViewById(R.id.it_img_expanded);
    }

    void bind(Folder item) {
        tvTitle.setText(item.folder.getName());
        // The arrow is set from isExpanded() at bind time, so a recycled holder shows the state of
        // its new row.
        imgExpanded.setBackgroundResource(isExpanded() ? R.drawable.icon_course_outline_up : R.drawable.icon_course_outline_down);
    }


    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        imgExpanded.setBackgroundResource(isExpanded() ? R.drawable.icon_course_outline_up : R.drawable.icon_course_outline_down);
    }
}
