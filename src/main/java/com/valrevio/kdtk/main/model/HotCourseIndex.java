/*
 * Groups a category's id, name and image with its list of Course entries, all read through
 * ValueUtils. Unlike most response models in this package, it does not implement ApiResponseModel.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class HotCourseIndex {
    private String categoryId;
    private String categoryName;
    private List<Course> courseVOList;
    private String image;

    public String getImage() {
        return ValueUtils.nonNullString(image);
    }

    public String getCategoryId() {
        return ValueUtils.nonNullString(categoryId);
    }

    public String getCategoryName() {
        return ValueUtils.nonNullString(categoryName);
    }

    public List<Course> getCourseVOList() {
        return ValueUtils.nonNullList(courseVOList);
    }
}
