/*
 * ViewPager subclass with a helper that asks every ancestor ViewGroup, starting with the one
 * given, to stop intercepting touch events.
 */
package com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 解决nestviewPager嵌套冲突
 */

public class NestViewPager extends ViewPager {
    private float x;
    private float y;

    public NestViewPager(Context context) {
        super(context);
    }

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Recurses up the parent chain and stops at the first parent that is not a ViewGroup; null
     * input does nothing.
     */
    private void disallowIntercept(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.requestDisallowInterceptTouchEvent(true);
            if (viewGroup.getParent() instanceof ViewGroup) {
                ViewGroup temp = (ViewGroup) viewGroup.getParent();
                disallowIntercept(temp);
            }
        }
    }
}
