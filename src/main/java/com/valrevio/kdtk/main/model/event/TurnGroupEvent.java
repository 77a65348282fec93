/*
 * Holds a single int index as an EventModel; the constructor fixes it and getIndex returns it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class TurnGroupEvent implements EventModel {

    private int index;

    public int getIndex() {
        return index;
    }

    public TurnGroupEvent(int index) {
        this.index = index;
    }
}
