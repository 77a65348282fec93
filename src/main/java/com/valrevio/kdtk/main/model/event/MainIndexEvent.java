/*
 * Carries one int field, indexPostion, as an EventModel; the constructor sets it and
 * getIndexPostion reads it back.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class MainIndexEvent implements EventModel {

    private int indexPostion;

    public int getIndexPostion() {
        return indexPostion;
    }

    public MainIndexEvent(int indexPostion) {
        this.indexPostion = indexPostion;
    }
}
