/*
 * Factory for ViewHolder instances; BannerView's implementation returns a new BannerViewHolder per
 * call.
 */
package com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner;

public interface HolderCreator <VH extends ViewHolder>{

    /**
     * 创建 ViewHolder
     */
    VH createViewHolder();
}
