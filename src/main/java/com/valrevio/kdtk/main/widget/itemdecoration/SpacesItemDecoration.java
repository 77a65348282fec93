package com.valrevio.kdtk.main.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for lists and vertical grids: leftRight is the horizontal space, topBottom the vertical
 * one. Along the scroll direction it goes between items only; across it, on the outer edges too (a
 * grid spreads it evenly over its columns and both edges).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            int span = lookup.getSpanSize(position);
            // e.g. 3 columns, 30px: left|right are 30|10, 20|20, 10|30, so every gap and edge is 30.
            outRect.left = leftRight - column * leftRight / spanCount;
            outRect.right = (column + span) * leftRight / spanCount;
            outRect.top = lookup.getSpanGroupIndex(position, spanCount) > 0 ? topBottom : 0;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = position > 0 ? leftRight : 0;
            outRect.top = topBottom;
            outRect.bottom = topBottom;
        } else {
            outRect.left = leftRight;
            outRect.right = leftRight;
            outRect.top = position > 0 ? topBottom : 0;
        }
    }
}
