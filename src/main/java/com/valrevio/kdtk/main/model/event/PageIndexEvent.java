/*
 * Holds its index as a String rather than an int; the constructor sets it and getIndex returns it.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class PageIndexEvent  implements EventModel {

    private String index;

    public String getIndex() {
        return index;
    }

    public PageIndexEvent(String index) {
        this.index = index;
    }
}
