package com.valrevio.kdtk.main.widget.richtext.callback;

/**
 * Something holding loads or bitmaps that can be released once it is no longer shown.
 */
public interface Recyclable {

    void recycle();
}
