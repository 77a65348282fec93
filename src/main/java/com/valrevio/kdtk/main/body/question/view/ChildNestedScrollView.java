/*
 * Which constructor runs decides the helper's starting state. Only the three-argument one builds
 * mChildHelper, with nested scrolling disabled, while the other two leave it null until a
 * setNestedScrollingEnabled or dispatch call builds it enabled. The start, stop, parent and
 * enabled checks read mChildHelper directly, so they need one of those to have run first.
 */
package com.valrevio.kdtk.main.body.question.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * NestedScrollView that logs its nested-scroll calls. Enable, start, stop and parent checks go
 * through mChildHelper. The dispatch calls go through the same helper, created lazily if needed.
 */
public class ChildNestedScrollView extends NestedScrollView {
    private NestedScrollingChildHelper mChildHelper;
    private static final String TAG = "ParentNestedRecycleView";

    public ChildNestedScrollView(Context context) {
        super(context);
    }
    public ChildNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This runs at construction, when the view has no parent yet, so it sets only this view's
        // own disallow-intercept flag. This constructor calls super directly and does not create
        // mChildHelper.
        this.requestDisallowInterceptTouchEvent(true);
    }

    public ChildNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        // The helper is created disabled here, unlike the lazy path in getScrollingChildHelper,
        // which enables it.
        mChildHelper.setNestedScrollingEnabled(false);
    }
    /**
     * Returns mChildHelper, creating it and enabling it right away if it is not set yet.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (mChildHelper == null) {
            mChildHelper = new NestedScrollingChildHelper(this);
            mChildHelper.setNestedScrollingEnabled(true);
        }
        return mChildHelper;
    }
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        Log.i(TAG,"setNestedScrollingEnabled"+enabled);
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        Log.i(TAG,"isNestedScrollingEnabledisNestedScrollingEnabled");
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean b = mChildHelper.startNestedScroll(axes);
        Log.i(TAG,"startNestedScroll:"+b);
        return b;
    }

    @Override
    public void stopNestedScroll() {
        Log.i(TAG,"stopNestedScroll");
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        Log.i(TAG,"hasNestedScrollingParent");
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The helper forwards to a nested-scrolling parent only when nesting is enabled and a
        // nested scroll has started with a parent found; otherwise it returns false.
        boolean b = getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        Log.i(TAG,"dispatchNestedPreScroll:"+b);
        return b;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        boolean b = getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
        Log.i(TAG,"dispatchNestedScroll:"+b);
        return b;
    }
}
