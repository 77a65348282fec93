/*
 * Read-only pair of a numeric id and a name for one favourited knowledge point.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 被收藏的知识点
 */
public class KnowledgeReference implements ApiResponseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
