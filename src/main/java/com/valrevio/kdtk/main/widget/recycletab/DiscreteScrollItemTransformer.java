package com.valrevio.kdtk.main.widget.recycletab;

import android.view.View;

/**
 * Called for each tab view with its scroll position, to apply the sliding animation.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * 滑动动画
     * @param currentItemView 滑动的view
     * @param position 滑动view的位置
     */
    void transformItem(View currentItemView, float position);
}
