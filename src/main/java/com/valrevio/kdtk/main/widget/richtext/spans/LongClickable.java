/*
 * Contract for a long-click callback that receives the pressed View.
 */
package com.valrevio.kdtk.main.widget.richtext.spans;

import android.view.View;

public interface LongClickable {
  boolean onLongClick(View view);
}
