/*
 * Carries a request id, parent id, user id, url and a checked flag as an EventModel, all set by
 * one constructor. The ids and url are public fields that any holder can reassign, so their
 * getters return whatever value is current. isChecked is private and can only be read through its
 * getter.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class DownLoadEvent implements EventModel {

    public long requestId;
    public String parentId;
    public long userId;
    public String url;
    private boolean isChecked;

    public long getRequestId() {
        return requestId;
    }

    public String getParentId() {
        return parentId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public DownLoadEvent(long requestId, String parentId, long userId, String url, boolean isChecked) {
        this.requestId = requestId;
        this.parentId = parentId;
        this.userId = userId;
        this.url = url;
        this.isChecked = isChecked;
    }
}
