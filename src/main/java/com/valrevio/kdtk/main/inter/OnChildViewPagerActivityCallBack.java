/*
 * Single-method callback that passes a video name and an int position to its implementer.
 */
package com.valrevio.kdtk.main.inter;

/**
 * @description : 获得二级ViewPager的position
 */

public interface OnChildViewPagerActivityCallBack {

    public void OnChildVPChange(String videoName, int position);
}
