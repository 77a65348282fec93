package com.valrevio.kdtk.main.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item leftRight on its left and right and topBottom below it.
 */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;

    public BottomItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(leftRight, 0, leftRight, topBottom);
    }
}
