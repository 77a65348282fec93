package com.valrevio.kdtk.main.widget.anotherheader.callback;

import android.view.View;

public interface OnHeaderClickListener {

    /**
     * @param itemView  The header item's view your click.
     * @param row       The row of header item.
     * @param column    The column of header item.
     */
    void onHeaderClick(View itemView, int row, int column);

    /**
     * Takes the same view, row and column as onHeaderClick, for a double tap.
     */
    void onHeaderDoubleClick(View itemView, int row, int column);

    /**
     * Same arguments again, for a long press.
     */
    void onHeaderLongClick(View itemView, int row, int column);
}
