package com.valrevio.kdtk.main.widget.bottomsheet.base;

/**
 * Receives the zero-based position that BottomSheetAdapter binds.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
