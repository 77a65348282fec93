/*
 * Holds one region row as id, name, code, level and parent code, all set by the constructor; id is
 * a boxed Long, so it may be null.
 */
package com.valrevio.kdtk.main.module.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 本地省市表 citydata.db 的一行
 */
public class ExternalCityData implements AppInnerModel {

    private Long id;
    private String name;
    private String code;
    private int level;
    private String parentCode;

    public ExternalCityData(Long id, String name, String code, int level, String parentCode) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.level = level;
        this.parentCode = parentCode;
    }
}
