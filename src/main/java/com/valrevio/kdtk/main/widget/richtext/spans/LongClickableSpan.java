/*
 * Combines the Clickable and LongClickable callbacks into one span contract.
 */
package com.valrevio.kdtk.main.widget.richtext.spans;

public interface LongClickableSpan extends Clickable, LongClickable {
}
