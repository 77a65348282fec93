/*
 * Wraps one course chapter and its child list as a parent row for the expandable adapter; every
 * chapter starts expanded because isInitiallyExpanded returns true.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecatalog;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.valrevio.kdtk.main.model.CourseChapter;

import java.util.List;

final class Folder implements Parent<CourseChapter.Child> {


    /**
     * Read by FolderViewHolder for the row title.
     */
    CourseChapter folder;
    private List<CourseChapter.Child> items;

    Folder(CourseChapter folder, List<CourseChapter.Child> items) {
        this.folder = folder;
        this.items = items;
    }

    @Override
    public List<CourseChapter.Child> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

}
