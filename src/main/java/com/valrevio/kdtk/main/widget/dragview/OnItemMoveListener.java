/*
 * Callback reporting that an item moved from one list position to another.
 */
package com.valrevio.kdtk.main.widget.dragview;

/**
 * 数据操作监听回调
 */
public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);

}
