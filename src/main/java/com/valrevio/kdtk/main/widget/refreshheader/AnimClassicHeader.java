package com.valrevio.kdtk.main.widget.refreshheader;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * ClassicHeader on a settable background whose text fades in as the header is pulled out, fully
 * shown at the refresh offset.
 */
public class AnimClassicHeader extends ClassicHeader {

    public AnimClassicHeader(Context context) {
        super(context);
    }

    public AnimClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderBackGround(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {
        super.onRefreshPositionChanged(layout, status, indicator);
        int offset = indicator.getOffsetToRefresh();
        mTitleTextView.setAlpha(offset > 0 ? Math.min(1f, (float) indicator.getCurrentPos() / offset) : 1f);
    }
}
