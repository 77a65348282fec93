/*
 * Contract for turning an image source string into a Drawable.
 */
package com.valrevio.kdtk.main.widget.richtext.parser;

import android.graphics.drawable.Drawable;

public interface ImageGetterWrapper {
  Drawable getDrawable(String source);
}
