/*
 * Holds one int index as an EventModel; the constructor fixes it and getIndex reads it back.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class UpdateModuleEvent  implements EventModel {

    private int index;

    public int getIndex() {
        return index;
    }

    public UpdateModuleEvent(int index) {
        this.index = index;
    }
}
