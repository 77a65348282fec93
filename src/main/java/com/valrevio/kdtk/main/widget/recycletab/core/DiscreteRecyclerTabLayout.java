package com.valrevio.kdtk.main.widget.recycletab.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.valrevio.kdtk.main.widget.recycletab.ViewPagerOnPageChangeListener;

/**
 * Tab strip that keeps the selected tab in its middle and slides along with the ViewPager while
 * it is dragged (driven by ViewPagerOnPageChangeListener).
 */
public class DiscreteRecyclerTabLayout extends NormalRecyclerTabLayout {

    public DiscreteRecyclerTabLayout(Context context) {
        this(context, null);
    }

    public DiscreteRecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteRecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setUpWithAdapter(NormalRecyclerTabLayout.Adapter<?> adapter) {
        super.setUpWithAdapter(adapter);
        scrollToTab(mIndicatorPosition);
    }

    @Override
    protected ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPagerOnPageChangeListener(this);
    }

    /**
     * Centres the tab at position and puts the indicator on it.
     */
    public void scrollToTab(int position) {
        scrollToTab(position, 0, true, true);
    }

    /**
     * Places the strip for a pager between page position and position + 1 (positionOffset 0..1).
     * The indicator goes to position when the offset is 0 or fitIndicator is set; otherwise it moves
     * only past half way in the drag direction: to position + 1 when moving right, back to position
     * when isLeft.
     */
    public void scrollToTab(int position, float positionOffset, boolean fitIndicator, boolean isLeft) {
        View selected = mLayoutManager.findViewByPosition(position);
        int offset = 0;
        if (selected != null) {
            View next = mLayoutManager.findViewByPosition(position + 1);
            int width = selected.getWidth();
            int nextWidth = next != null ? next.getWidth() : width;
            int space = getWidth() - getPaddingLeft() - getPaddingRight();
            offset = (int) ((space - width) / 2f - (width + nextWidth) / 2f * positionOffset);
        }
        mLayoutManager.scrollToPositionWithOffset(position, offset);

        int indicator = mIndicatorPosition;
        if (fitIndicator || positionOffset == 0) {
            indicator = position;
        } else if (!isLeft && positionOffset > 0.5f) {
            indicator = position + 1;
        } else if (isLeft && positionOffset < 0.5f) {
            indicator = position;
        }
        if (indicator != mIndicatorPosition || fitIndicator) {
            setIndicatorPosition(indicator);
        }
    }

    /**
     * Tab adapter of one ViewPager, see NormalRecyclerTabLayout.Adapter.
     */
    public abstract static class Adapter<T extends ViewHolder> extends NormalRecyclerTabLayout.Adapter<T> {

        public Adapter(ViewPager viewPager) {
            super(viewPager);
        }
    }
}
