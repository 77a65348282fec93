package com.valrevio.kdtk.main.widget.hover;

/**
 * Taps on a BlurLayout's hover, by its unlock type; position is the one the adapter put in the
 * hover's tag.
 */
public interface OnClickHoverListener {

    /**
     * Hover without an unlock type.
     */
    void OnClickHover(int position);

    /**
     * Unlock type 2: unlocked by sharing.
     */
    void OnClickShareHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position);

    /**
     * Unlock type 3: unlocked by paying.
     */
    void OnClickPayHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position);

    /**
     * Unlock type 1: unlocked by finishing the modules before it.
     */
    void OnClickOrderHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position);
}
