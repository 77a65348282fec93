package com.valrevio.kdtk.main.widget.singlefilter.core.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies the title, count and content view for each menu; positions run from 0 to getMenuCount()
 * minus 1.
 */
public interface MenuAdapter {

    /**
     * 获取menu名称
     *
     * @param position 下标
     * @return 名称
     */
    String getMenuTitle(int position);

    /**
     * 获取menu个数
     *
     * @return 个数
     */
    int getMenuCount();

    /**
     * 获取menu view
     *
     * @param position 对应的下标, 0, 1, 2...
     * @param parentContainer 父容器
     */
    View getView(int position, FrameLayout parentContainer);

    int getBottomMargin(int position);
}
