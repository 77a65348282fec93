/*
 * Stores a String state given to the constructor and exposes it through getState; it implements
 * EventModel.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class DownloadTask implements EventModel {

    private String state;

    public String getState() {
        return state;
    }

    public DownloadTask(String state) {
        this.state = state;
    }
}
