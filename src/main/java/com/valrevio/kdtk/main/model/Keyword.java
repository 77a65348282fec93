/*
 * Wraps one keyword string, set once by the constructor and never changed afterwards.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class Keyword implements ApiResponseModel {
    private String name;

    public String getName() {
        return name;
    }

    public Keyword(String name) {
        this.name = name;
    }
}
