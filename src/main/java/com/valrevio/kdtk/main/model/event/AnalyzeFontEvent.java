/*
 * Carries one int font size as an EventModel; it is fixed at construction and read through
 * getFontSize.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class AnalyzeFontEvent implements EventModel {

    private int fontSize;

    public int getFontSize() {
        return fontSize;
    }

    public AnalyzeFontEvent(int fontSize) {
        this.fontSize = fontSize;
    }
}
