/*
 * Generic callback that receives the clicked item, typed as DATA.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.interfaces;

public interface OnFilterItemClickListener<DATA> {
    void onItemClick(DATA item);
}
