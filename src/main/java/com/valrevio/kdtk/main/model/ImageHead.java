/*
 * Holds a stored resource's key, hash and url exactly as received; the getters add no null
 * handling.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * Description 后台资源返回对象
 */
public class ImageHead implements ApiResponseModel {
    private String key;
    private String hash;
    private String url;

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }

    public String getUrl() {
        return url;
    }
}
