/*
 * Holds a tab entry made by its constructor: a string id, a name and the id of the linked study
 * tab, none of which can change afterwards, plus a checked flag that setChecked can change at any
 * time.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class StudyTabNew implements ApiResponseModel {
    private String id;
    private String name;
    private String studyTabId;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStudyTabId() {
        return studyTabId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public StudyTabNew(String id, String name, String studyTabId, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.studyTabId = studyTabId;
        this.isChecked = isChecked;
    }
}
