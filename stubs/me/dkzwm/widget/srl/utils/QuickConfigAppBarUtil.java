/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: QuickConfigAppBarUtil,
 * which keeps the header from being pulled while an AppBarLayout inside the layout is collapsed. */
package me.dkzwm.widget.srl.utils;

import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * Set with {@link SmoothRefreshLayout#setLifecycleObserver}. On attach it looks for an
 * AppBarLayout among the layout's descendants and follows its offset.
 */
public class QuickConfigAppBarUtil implements SmoothRefreshLayout.ILifecycleObserver,
        SmoothRefreshLayout.OnHeaderEdgeDetectCallBack, AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout mAppBarLayout;
    private boolean mFullyExpanded = true;

    @Override
    public void onAttached(SmoothRefreshLayout layout) {
        mAppBarLayout = findAppBarLayout(layout);
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
        layout.setOnHeaderEdgeDetectCallBack(this);
    }

    @Override
    public void onDetached(SmoothRefreshLayout layout) {
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
            mAppBarLayout = null;
        }
        layout.setOnHeaderEdgeDetectCallBack(null);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mFullyExpanded = verticalOffset >= 0;
    }

    /**
     * True (header may not move) while the AppBarLayout is not fully expanded.
     */
    @Override
    public boolean isChildNotYetInEdgeCannotMoveHeader(SmoothRefreshLayout parent, @Nullable View content,
                                                       @Nullable IRefreshView header) {
        return mAppBarLayout != null && !mFullyExpanded;
    }

    private static AppBarLayout findAppBarLayout(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                return (AppBarLayout) child;
            }
            if (child instanceof ViewGroup) {
                AppBarLayout found = findAppBarLayout((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
