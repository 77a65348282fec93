/*
 * Holds one material's id, title and rich-text body; the getters return the fields as stored, with
 * no null handling.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class MaterialModel implements ApiResponseModel {
    private int id;
    private String title;
    private String richText;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRichText() {
        return richText;
    }
}
