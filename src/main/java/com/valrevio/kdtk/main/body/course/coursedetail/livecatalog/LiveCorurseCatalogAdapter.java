/*
 * Feeds course chapters into an expandable list. setItemList replaces all chapters at once and
 * wraps each one in a Folder. The bind callbacks pass chapter rows to FolderViewHolder, and pass
 * lesson rows to ItemViewHolder with their first and last position in the chapter.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecatalog;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;

import java.util.ArrayList;
import java.util.List;

public class LiveCorurseCatalogAdapter extends
        ExpandableRecyclerAdapter<Folder, CourseChapter.Child, FolderViewHolder, ItemViewHolder> {

    // 是否是公开课
    private boolean isFreeCourse = false;
    /**
     * Both flags are kept for child binds and are replaced on each setItemList call.
     */
    private boolean isPurchased = false;

    /**
     * Starts with an empty, growable list because setItemList edits getParentList() in place.
     */
    LiveCorurseCatalogAdapter() {
        super(new ArrayList<>());
    }


    void setItemList(List<CourseChapter> items, boolean isFreeCourse, boolean isPurchased) {
        this.isFreeCourse = isFreeCourse;
        this.isPurchased = isPurchased;
        // The old size has to be read before clear, so the removal notice covers every row that
        // was shown.
        int originalLen = getParentList().size();
        getParentList().clear();
        notifyParentRangeRemoved(0, originalLen);

        // Adds one Folder per chapter in the given order; for example, replacing 3 chapters with 5
        // sends a removal at 0 of 3 rows, then an insertion at 0 of 5.
        for (CourseChapter item : items) {
            Folder folder = new Folder(item, item.getChildren());
            getParentList().add(folder);
        }
        notifyParentRangeInserted(0, items.size());
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.it_fr_live_course_catalog_folder_new, parentViewGroup, false));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(childViewGroup.getContext())
                .inflate(R.layout.it_fr_live_course_catalog_item_new, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(@NonNull FolderViewHolder parentViewHolder, int parentPosition,
                                       @NonNull Folder parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ItemViewHolder childViewHolder, int parentPosition,
                                      int childPosition, @NonNull CourseChapter.Child child) {
        // The chapter's child count decides the last row: with 3 children, position 2 gets isLast,
        // and a single child is both first and last.
        final int parentSize = getParentList().get(parentPosition).getChildList().size();
        childViewHolder.bind(child, childPosition == 0, childPosition == parentSize - 1, isFreeCourse, isPurchased);
    }

}
