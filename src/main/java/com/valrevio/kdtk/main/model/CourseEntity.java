/*
 * Describes one e-book tied to a course. Its string getters wrap each field with
 * ValueUtils.nonNullString, so null fields from the constructor or the response surface through
 * that helper.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 电子书
 */
public class CourseEntity implements ApiResponseModel{
    private int id;
    private int courseId;
    private String name;
    private String title;
    private String img;
    private String description;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public String getImg() {
        return ValueUtils.nonNullString(img);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    /**
     * Stores the arguments as given, with no checks. Null strings are accepted here and handled by
     * the getters.
     */
    public CourseEntity(int id, int courseId, String name, String title, String img, String description) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.title = title;
        this.img = img;
        this.description = description;
    }
}
