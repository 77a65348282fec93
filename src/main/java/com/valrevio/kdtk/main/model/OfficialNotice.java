/*
 * Read-only notice record holding a name, time, title and an unread count. Its private fields have
 * no setters or constructor, so they can only be set by reflection and otherwise stay null or
 * zero.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class OfficialNotice implements ApiResponseModel {
    private String name;
    private String time;
    private String title;
    private int   unReadConts;

    public String getTitle() {
        return ValueUtils.nonNullString(title);
    }

    public int getUnReadConts() {
        return unReadConts;
    }

    public String getTime() {
        return ValueUtils.nonNullString(time);
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }
}
