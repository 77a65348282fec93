/*
 * Forwards ViewPager events to a DiscreteRecyclerTabLayout so the tab strip follows the pager.
 * During scrolling it passes the page, the offset and a direction flag, which it gets by comparing
 * the pixel offsets of successive callbacks. A selection that arrives while the pager is idle
 * makes the tab layout jump to the new page.
 */
package com.valrevio.kdtk.main.widget.recycletab;

import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.valrevio.kdtk.main.widget.recycletab.core.DiscreteRecyclerTabLayout;

public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DiscreteRecyclerTabLayout mDiscreteRecyclerTabLayout;

    /**
     * Pixel offset from the previous callback. Starting at -1 makes the first nonzero scroll set
     * isLeft to false.
     */
    private int lastValue = -1;
    private int mScrollState;
    private boolean isLeft =true;

    public ViewPagerOnPageChangeListener(DiscreteRecyclerTabLayout discreteRecyclerTabLayout) {
        this.mDiscreteRecyclerTabLayout = discreteRecyclerTabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At offset 0 the direction keeps its previous value.
        if (positionOffset != 0 ) {
            // A pixel offset that shrinks or stays the same sets isLeft true, and one that grows
            // sets it false, e.g. 120 then 90 gives true.
            if ( lastValue >= positionOffsetPixels ) {
                isLeft = true;
            } else if (lastValue < positionOffsetPixels) {
                isLeft = false;
            }
        }

        lastValue = positionOffsetPixels;

        mDiscreteRecyclerTabLayout.scrollToTab(position, positionOffset, false, isLeft);

        Log.i(ContentValues.TAG,"position:"+position);
        Log.i(ContentValues.TAG,"positionOffset:"+positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        // Covers page changes made without scrolling. The indicator check skips the call when the
        // tab layout is already at that page.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE
                && mDiscreteRecyclerTabLayout.mIndicatorPosition != position) {
            mDiscreteRecyclerTabLayout.scrollToTab(position);
        }
    }
}
