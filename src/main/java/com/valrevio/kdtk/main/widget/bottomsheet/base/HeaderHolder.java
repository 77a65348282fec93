package com.valrevio.kdtk.main.widget.bottomsheet.base;

import android.view.View;

/**
 * Holds the header or bottom view of a bottom sheet; BottomDialogFrag adds getView() above or
 * below the rows.
 */
public class HeaderHolder {
    private final View itemView;

    public HeaderHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView() {
        return itemView;
    }
}
