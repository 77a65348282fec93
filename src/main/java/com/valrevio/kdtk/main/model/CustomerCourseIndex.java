/*
 * Groups a list of courses under one course type, given as an id string and a display name.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.List;

public class CustomerCourseIndex {

    private List<Course> list;
    private String courseType;
    private String courseTypeName;

    /**
     * Despite its name, this returns the courseType string.
     */
    public String getCategoryId() {
        return ValueUtils.nonNullString(courseType);
    }

    public String getCategoryName() {
        return ValueUtils.nonNullString(courseTypeName);
    }

    /**
     * Returns the list field through ValueUtils.nonNullList.
     */
    public List<Course> getCourseVOList(){
        return ValueUtils.nonNullList(list);
    }

}
