/*
 * Single-method callback that reports the index of a tab to its implementer.
 */
package com.valrevio.kdtk.main.inter;

public interface OnTabClickListener {
    void onTabClick(int tabIndex);
}
