/*
 * Read-only record holding ids for the entry, its course and its paper, plus a name, a
 * description, an exam count and an exercise flag. Name and description go through
 * ValueUtils.nonNullString; the ints default to 0 and exercise defaults to false when unset.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class VideoPlayOver implements ApiResponseModel {
    private int id;
    private int courseId;
    private int paperId;
    private String name;
    private String description;
    private int examCounts;
    private boolean exercise;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public int getExamCounts() {
        return examCounts;
    }

    public boolean isExercise() {
        return exercise;
    }
}
