/*
 * Base for filter items, holding a numeric id and a name, both readable and writable;
 * InstitutionFilter and its second-level items extend it.
 */
package com.valrevio.kdtk.main.module.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 筛选项的公共部分：id 和名称
 */
public class FilterModel implements ApiResponseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
