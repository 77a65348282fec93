/*
 * Contract for a click callback that receives the clicked View.
 */
package com.valrevio.kdtk.main.widget.richtext.spans;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface Clickable {
  @Instrumented
  void onClick(View view);
}
