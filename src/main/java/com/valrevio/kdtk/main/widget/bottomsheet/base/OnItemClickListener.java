package com.valrevio.kdtk.main.widget.bottomsheet.base;

/**
 * Receives the zero-based position of the BottomSheetAdapter row that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
