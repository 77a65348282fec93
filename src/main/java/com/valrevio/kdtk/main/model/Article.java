/*
 * Read-only article record with no setters in this class; the title, image, description and
 * content getters each route their field through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class Article implements ApiResponseModel {

    private int id;
    private String title;
    private String imgUrl;
    private String description;
    private String content;
    private int pv;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public String getImgUrl() {
        return ValueUtils.nonNullString(imgUrl);
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }

    public String getContent() {
        return ValueUtils.nonNullString(content);
    }

    public int getPv() {
        return pv;
    }

    /**
     * Unlike the other string getters, this returns the raw field, so it yields null when no url
     * was set.
     */
    public String getUrl() {
        return url;
    }
}
