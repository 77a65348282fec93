/*
 * Holds only the web address of the daily report, read through getContent.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 考研日报，content 为网页地址
 */
public class PostgraduateDaily implements ApiResponseModel {

    private String content;

    public String getContent() {
        return content;
    }
}
