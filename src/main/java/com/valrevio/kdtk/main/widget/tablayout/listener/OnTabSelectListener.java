package com.valrevio.kdtk.main.widget.tablayout.listener;

/**
 * A first selection and a repeat tap are reported through separate methods.
 */
public interface OnTabSelectListener {

    /**
     * 切换到某个Tab
     *
     * @param position 选中Tab的位置
     */
    void onTabSelect(int position);

    /**
     * 再次点击某个Tab
     *
     * @param position 选中Tab的位置
     */
    void onTabReselect(int position);
}
