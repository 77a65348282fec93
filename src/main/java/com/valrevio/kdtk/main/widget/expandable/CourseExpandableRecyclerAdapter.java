/*
 * Expandable adapter base that stores free-course and purchased flags for subclasses to read when
 * binding rows.
 */
package com.valrevio.kdtk.main.widget.expandable;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * course expandable recycler adapter.
 *
 */
public abstract class CourseExpandableRecyclerAdapter extends ExpandableRecyclerAdapter {
    protected boolean isFreeCourse;
    protected boolean isPurchased;

    public CourseExpandableRecyclerAdapter(@NonNull List parentList) {
        super(parentList);
    }

    /**
     * Both flags stay false until this is called; note the free flag comes first here.
     */
    public void setItemListStatus(boolean isFreeCourse, boolean isPurchased) {
        this.isFreeCourse = isFreeCourse;
        this.isPurchased = isPurchased;
    }
}
