/*
 * Holds a login URL plus a key and a value string, each returned unchanged by its getter.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 习字帖
 */
public class WritingTreasure implements ApiResponseModel {

    private String loginUrl;
    private String key;
    private String value;

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "WritingTreasure{" +
                "loginUrl='" + loginUrl + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
