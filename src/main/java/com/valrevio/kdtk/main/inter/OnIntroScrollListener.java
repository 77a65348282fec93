package com.valrevio.kdtk.main.inter;

/**
 * Receives scroll updates from the intro view while the scroll is in progress.
 */
public interface OnIntroScrollListener {
    /**
     * @param dy 实时滚动增量
     * @param curveY 实时滚动值
     */
    public void OnIntroScroll(int dy, int curveY);
}
