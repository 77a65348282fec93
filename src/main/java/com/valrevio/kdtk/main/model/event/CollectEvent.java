/*
 * Pairs a boolean collected flag with a font size held as a String, both fixed at construction, as
 * an EventModel.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class CollectEvent implements EventModel {

    private boolean isCollection;

    private String sizeFont;

    public String getSizeFont() {
        return sizeFont;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public CollectEvent(boolean isCollection, String sizeFont) {
        this.isCollection = isCollection;
        this.sizeFont = sizeFont;
    }
}
