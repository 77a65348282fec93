/*
 * Describes one media item by id, name, media URL and source name. All three string getters pass
 * through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public final class CourseMedia implements ApiResponseModel {

    private long id;
    private String name;
    private String mediaUrl;
    private String sourceName;


    public long getId() {
        return id;
    }


    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    @NonNull
    public String getMediaUrl() {
        return ValueUtils.nonNullString(mediaUrl);
    }

    @NonNull
    public String getSourceName() {
        return ValueUtils.nonNullString(sourceName);
    }

}
