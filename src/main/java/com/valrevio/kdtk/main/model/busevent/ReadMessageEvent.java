/*
 * Wraps a single int index as an EventModel; the constructor sets it and getIndex reads it back.
 */
package com.valrevio.kdtk.main.model.busevent;

import com.valrevio.kdtk.core.model.EventModel;

public class ReadMessageEvent implements EventModel {

    private int index;

    public int getIndex() {
        return index;
    }

    public ReadMessageEvent(int index) {
        this.index = index;
    }
}
