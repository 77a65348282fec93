/*
 * Wraps one CourseChapter as a parent row of the expandable list, exposing the chapter's children
 * as its child list.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.catalog;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.valrevio.kdtk.main.model.CourseChapter;

import java.util.List;

// 课程章节目录列表
final class Folder implements Parent<CourseChapter.Child> {
    CourseChapter folder;
    private List<CourseChapter.Child> items;

    Folder( CourseChapter folder, List<CourseChapter.Child> items) {
        this.folder = folder;
        this.items = items;
    }

    @Override
    public List<CourseChapter.Child> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every chapter starts expanded when the adapter first builds its rows.
        return true;
    }
}
