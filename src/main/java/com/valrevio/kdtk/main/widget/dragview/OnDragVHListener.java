/*
 * Two callbacks: one when an item is selected, one when that selection's handling ends.
 */
package com.valrevio.kdtk.main.widget.dragview;

/**
 * ItemTouch状态监听回调
 */
public interface OnDragVHListener {

    void onItemSelected();

    void onItemFinish();

}
