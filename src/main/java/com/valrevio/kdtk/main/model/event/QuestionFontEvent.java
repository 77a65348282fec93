/*
 * Holds a font size as a String; the constructor sets it and getSize returns it, as an EventModel.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class QuestionFontEvent implements EventModel {

    private String size;

    public String getSize() {
        return size;
    }

    public QuestionFontEvent(String size) {
        this.size = size;
    }
}
