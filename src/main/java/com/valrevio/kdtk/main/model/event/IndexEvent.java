/*
 * Holds one String id as an EventModel; it is fixed at construction and returned by getId.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class IndexEvent implements EventModel {

    private String id;

    public String getId() {
        return id;
    }

    public IndexEvent(String id) {
        this.id = id;
    }
}
