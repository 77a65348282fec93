/*
 * A TabHost whose tab switches can be vetoed: setCurrentTab first asks an optional
 * OnTabPreChangeListener. It passes the index on to the standard TabHost only when no listener is
 * set or the listener returns true.
 */
package com.valrevio.kdtk.main.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * <p>MyTabHost<br />
 * &nbsp;&nbsp;&nbsp;&nbsp;切换Tab之前可由监听者决定是否切换的TabHost<br />
 * </p>
 *
 */
public class MyTabHost extends TabHost {
    private OnTabPreChangeListener mOnTabPreChangeListener;

    public MyTabHost(Context context) {
        super(context);
    }

    public MyTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabHost(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @Override
    public void setup() {
        super.setup();
    }

    public void setOnTabPreChangeListener(OnTabPreChangeListener onTabPreChangeListener) {
        this.mOnTabPreChangeListener = onTabPreChangeListener;
    }

    @Override
    public void setCurrentTab(int index) {
        // With no listener, every switch goes through. Otherwise a false return leaves the current
        // tab unchanged: returning false for index 2 keeps the user on the tab they were already
        // on.
        if (mOnTabPreChangeListener == null) {
            super.setCurrentTab(index);
        } else if (mOnTabPreChangeListener.onTabPreChanged(index)) {
            super.setCurrentTab(index);
        }
    }

    /**
     * OnTabPreChangeListener.<br />
     * 切换新的Tab之前的监听者.<br />
     *
     */
    public static interface OnTabPreChangeListener {
        /**
         * 切换新的Tab之前.
         * @param index 切换后的Tab index
         * @return true-切换； false-不切换
         */
        boolean onTabPreChanged(int index);
    }
}
