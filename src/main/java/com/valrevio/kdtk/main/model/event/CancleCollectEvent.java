/*
 * Holds one String type as an EventModel; the constructor sets it and getType returns it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class CancleCollectEvent implements EventModel {
    private String type;

    public String getType() {
        return type;
    }

    public CancleCollectEvent(String type) {
        this.type = type;
    }
}
