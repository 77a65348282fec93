/*
 * Callback that reports a banner item click by its position.
 */
package com.valrevio.kdtk.main.widget.bannerview;

public interface BannerItemClickListener {
    void bannerItemClick(int position);
}
