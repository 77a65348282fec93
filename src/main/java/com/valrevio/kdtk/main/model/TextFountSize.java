/*
 * Wraps one text font value that is set once by the constructor and returned unchanged by
 * getTextFont.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class TextFountSize implements ApiResponseModel {
    private String textFont;

    public String getTextFont() {
        return textFont;
    }

    public TextFountSize(String textFont) {
        this.textFont = textFont;
    }
}
