package com.valrevio.kdtk.main.widget.popup;

import android.content.Context;

import com.valrevio.kdtk.main.widget.dialog.DialogItemAdapter;

/**
 * Rows of the definition popup: the side menu's rows, lower, with smaller white text; the checked
 * row is drawn in the primary colour.
 */
public class PopupItemAdapter extends DialogItemAdapter {

    public PopupItemAdapter(Context context, String[] items, int checkedPosition) {
        super(context, items, checkedPosition, null, 36, 13, 0xFFFFFFFF);
    }
}
