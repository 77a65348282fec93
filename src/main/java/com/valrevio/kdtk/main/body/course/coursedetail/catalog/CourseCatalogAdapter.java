/*
 * Turns a list of course chapters into a two-level expandable list using the bignerdranch adapter,
 * with each chapter as a Folder parent row and its children as item rows. setItemList replaces the
 * whole parent list and stores the free and purchased flags. Each later child bind passes those
 * flags to ItemViewHolder, along with whether the child is first or last in its chapter.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
final class CourseCatalogAdapter extends ExpandableRecyclerAdapter<Folder, CourseChapter.Child, FolderViewHolder, ItemViewHolder> {

    private boolean isFreeCourse = false;
    private boolean isPurchased = false;

    CourseCatalogAdapter() {
        super(new ArrayList<Folder>());
    }

    void setItemList( List<CourseChapter> items,boolean isFreeCourse, boolean isPurchased) {
        this.isFreeCourse = isFreeCourse;
        this.isPurchased = isPurchased;
        // The old size must be read before clearing, so the removal notice covers exactly the rows
        // that were on screen rather than the new count.
        int originalLen = getParentList().size();
        getParentList().clear();
        notifyParentRangeRemoved(0, originalLen);
        for (CourseChapter item : items) {
            Folder folder = new Folder(item, item.getChildren());
            getParentList().add(folder);
        }
        // The insertion range starts at 0 and spans items.size() parents, matching the single
        // Folder added per chapter, in order.
        notifyParentRangeInserted(0, items.size());
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.it_fr_course_catalog_folder, parentViewGroup, false));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.it_fr_course_catalog_item, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(@NonNull FolderViewHolder parentViewHolder, int parentPosition, @NonNull Folder parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ItemViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull CourseChapter.Child child) {
        // isLast is measured against the owning chapter's child count: with 3 children, position 2
        // is last; with one child, position 0 is both first and last.
        int parentSize = getParentList().get(parentPosition).getChildList().size();
        childViewHolder.bind(child, childPosition == 0, childPosition == parentSize - 1, isFreeCourse, isPurchased);
    }
}
