/*
 * Binds a chapter title row and keeps its arrow icon in step with the row's expansion state, both
 * when the row is bound and when the user toggles it.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.valrevio.kdtk.R;

// 课程章节目录标题
class FolderViewHolder extends ParentViewHolder {

    private TextView tvTitle;
    private ImageView imgExpanded;


    FolderViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
        imgExpanded = (ImageView) itemView.findViewById(R.id.it_img_expanded);
    }

    void bind(Folder item) {
        tvTitle.setText(item.folder.getName());
        // Up arrow when expanded, down when collapsed. The icon is set here on bind and again
        // in onExpansionToggled.
        imgExpanded.setBackgroundResource(isExpanded() ? R.drawable.icon_course_outline_up : R.drawable.icon_course_outline_down);
        Log.i("CourseCatalogAdapter","bind:imgExpanded:"+imgExpanded );
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // The icon is chosen from isExpanded() rather than from the expanded argument, so it
        // follows the holder's stored state.
        imgExpanded.setBackgroundResource(isExpanded() ? R.drawable.icon_course_outline_up : R.drawable.icon_course_outline_down);
    }
}
