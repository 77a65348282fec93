/*
 * Holds one String token as an EventModel; the constructor sets it and getToken returns it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class RongYunTokenEvent implements EventModel {

    private String token;

    public String getToken() {
        return token;
    }

    public RongYunTokenEvent(String token) {
        this.token = token;
    }
}
