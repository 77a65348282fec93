/*
 * Stores a String id given to the constructor, as an EventModel.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class WebViewEvent implements EventModel {

    private String id;

    public WebViewEvent(String id) {
        this.id = id;
    }
}
