/*
 * Read-only handout entry holding a numeric id, a display name and the address the PDF is
 * downloaded from.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 讲义（PDF）
 */
public class NoteModel implements ApiResponseModel {

    private int id;
    private String name;
    private String downloadUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
