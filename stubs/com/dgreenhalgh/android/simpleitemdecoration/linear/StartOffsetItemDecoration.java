/* Stand-in for SimpleItemDecoration (com.dgreenhalgh.android.simpleitemdecoration.linear), not served: a
 * working gap before the first row of a linear RecyclerView. */
package com.dgreenhalgh.android.simpleitemdecoration.linear;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts {@code offsetPx} of space before the first item (above it, or left of it in a horizontal list).
 */
public class StartOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOffsetPx;

    public StartOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = mOffsetPx;
        } else {
            outRect.top = mOffsetPx;
        }
    }
}
