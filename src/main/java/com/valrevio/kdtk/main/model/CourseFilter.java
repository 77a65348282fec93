/*
 * Holds the filter values and the current page for the course list request. The setters leave the
 * page unchanged, so after a filter change the page stays where it was until resetPage is called.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 课程列表的筛选与分页条件。页码从 1 开始，每页 20 条。
 */
public class CourseFilter implements AppInnerModel {

    /**
     * Fixed, so getPageSize always returns 20.
     */
    private static final int PAGE_SIZE = 20;

    private int page = 1;
    /** 科目分类id */
    private long categoryId;
    /** 课程类型 */
    private long courseType;
    /** 排序/来源id */
    private long sortId;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * Moves to the following page with no upper bound.
     */
    public void nextPage() {
        page++;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCourseType(long courseType) {
        this.courseType = courseType;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }
}
