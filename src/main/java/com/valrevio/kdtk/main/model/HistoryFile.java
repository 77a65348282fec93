/*
 * Carries one sent file's link, name, size and send time, all as strings read through
 * ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * Declares no constructor or setters; the getters are the only members that touch the fields.
 */
public class HistoryFile implements ApiResponseModel {
    private String url;
    private String name;
    private String size;
    private String gmtSent;

    public String getUrl() {
        return ValueUtils.nonNullString(url);
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public String getSize() {
        return ValueUtils.nonNullString(size);
    }

    public String getGmtSent() {
        return ValueUtils.nonNullString(gmtSent);
    }
}
