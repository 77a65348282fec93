/*
 * Holds a single String id as an EventModel; the constructor sets it and getId reads it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class DownloadMangerEvent implements EventModel {

    private String id;

    public String getId() {
        return id;
    }

    public DownloadMangerEvent(String id) {
        this.id = id;
    }
}
