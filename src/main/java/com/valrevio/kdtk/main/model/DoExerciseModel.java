/*
 * Read-only response holding an exercise paper's id, subject id, name and auth info. Only name
 * goes through ValueUtils.nonNullString, so getAuth returns the raw field and can be null if the
 * response lacked it.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 创建练习试卷实体类
 */

public class DoExerciseModel implements ApiResponseModel {
    private int id;
    private int subjectId;
    private String name;
    private AuthInfo auth;

    public int getId() {
        return id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public AuthInfo getAuth() {
        return auth;
    }
}
