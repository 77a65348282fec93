/*
 * Single-method callback that reports a new int page position to its implementer.
 */
package com.valrevio.kdtk.main.inter;

public interface PageChangeListener {
    void onPageChange(int position);
}
