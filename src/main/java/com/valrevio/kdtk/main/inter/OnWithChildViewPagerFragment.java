package com.valrevio.kdtk.main.inter;

/**
 * @description : OnWithChildViewPagerFragment接口 获取当前的position 是否已收藏
 */

public interface OnWithChildViewPagerFragment {

    /**
     * 获取当前的position
     */
    public int getCurrentPosition();

    /**
     * 是否已收藏
     */
    public boolean isFavorite();

    /**
     * 设置是否已收藏
     *
     * @param isFavor
     */
    public void setFavorite(boolean isFavor);

    /**
     * 设置当前位置
     *
     * @param index
     */
    public void setCurrentItem(int index);

}
