package com.valrevio.kdtk.main.widget.bottomsheet.base;

import android.view.View;

/**
 * Holds the view of one item row of a bottom sheet; BottomDialogFrag adds getView() to its list.
 */
public class SheetHolder {
    private final View itemView;

    public SheetHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView() {
        return itemView;
    }
}
