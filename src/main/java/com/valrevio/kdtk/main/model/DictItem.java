/*
 * An id and name pair from the server, with getters only and no setters.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 课程筛选项（来源/排序）
 */
public class DictItem implements ApiResponseModel {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
