/*
 * Contract for turning a text string into a Spanned.
 */
package com.valrevio.kdtk.main.widget.richtext.parser;

import android.text.Spanned;

public interface SpannedParser {
  Spanned parse(String text);
}
