/*
 * Callback run when the completion button in the check-box sheet's bottom area is tapped.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.base;

public interface OnCompletionListener {
    void onCompletion();
}
