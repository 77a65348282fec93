/*
 * Extends the app-bar edge check so a tagged BezierView must reach its maximum height before the
 * refresh header may move. On attach, it finds the first direct CoordinatorLayout child of the
 * refresh layout and looks up the view tagged overScroll_bezier inside it. The edge check then
 * combines the superclass verdict with that view's state.
 */
package com.valrevio.kdtk.main.widget.appbar;

import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.main.widget.bezierview.BezierView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.utils.QuickConfigAppBarUtil;

public class BezierAppBarUtil extends QuickConfigAppBarUtil {
    private static final String TAG = "BezierAppBarUtil";

    private static final String TAGBEZIER = "overScroll_bezier";
    private BezierView mTargetBezierView;

    @Override
    public void onAttached(SmoothRefreshLayout layout) {
        super.onAttached(layout);
        // Must run before isChildNotYetInEdgeCannotMoveHeader, which reads this field.
        mTargetBezierView = (BezierView) findCoordinatorLayout(layout).findViewWithTag(TAGBEZIER);

    }

    @Override
    public boolean isChildNotYetInEdgeCannotMoveHeader(SmoothRefreshLayout parent, @Nullable View content, @Nullable IRefreshView header) {

        boolean superFlag = super.isChildNotYetInEdgeCannotMoveHeader(parent, content, header);
        // A true result from the superclass stands. Otherwise the bezier state decides:
        // isMaxHeight false returns true, which blocks the header.
        if (!superFlag ){
            Log.i(TAG, "isMaxHeight:"+mTargetBezierView.isMaxHeight());
            // Header may only move once the bezier view has reached its max height
            superFlag = !mTargetBezierView.isMaxHeight();
        }

        return superFlag;
    }

    /**
     * Scans only direct children in index order. Returns the first CoordinatorLayout, or null if
     * there is none.
     */
    private CoordinatorLayout findCoordinatorLayout(ViewGroup target) {
        CoordinatorLayout targetView = null;
        for (int i = 0; i < target.getChildCount(); i++) {
            if (target.getChildAt(i) instanceof CoordinatorLayout) {
                targetView = (CoordinatorLayout) target.getChildAt(i);
                break;
            }
        }
        return targetView;
    }
}
