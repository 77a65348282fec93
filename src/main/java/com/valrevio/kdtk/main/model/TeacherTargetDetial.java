/*
 * Holds a teacher target entry as strings: its id and type, plus id and name pairs for area,
 * section and subject. All eight getters pass their field through ValueUtils.nonNullString, and
 * there is no constructor or setter here.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class TeacherTargetDetial implements ApiResponseModel {
    private String id;
    private String type;
    /**
     * These ids are Strings, not ints as in most models here, so compare them with equals, not ==.
     */
    private String areaId;
    private String areaName;
    private String sectionId;
    private String sectionName;
    private String subjectId;
    private String subjectName;

    public String getId() {
        return ValueUtils.nonNullString(id);
    }

    public String getType() {
        return ValueUtils.nonNullString(type);
    }

    public String getAreaId() {
        return ValueUtils.nonNullString(areaId);
    }

    public String getAreaName() {
        return ValueUtils.nonNullString(areaName);
    }

    public String getSectionId() {
        return ValueUtils.nonNullString(sectionId);
    }

    public String getSectionName() {
        return ValueUtils.nonNullString(sectionName);
    }

    public String getSubjectId() {
        return ValueUtils.nonNullString(subjectId);
    }

    public String getSubjectName() {
        return ValueUtils.nonNullString(subjectName);
    }
}
