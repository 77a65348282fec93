/*
 * Sets the left and right insets of grid items in a RecyclerView laid out by a GridLayoutManager,
 * using span sizes and group ids that the callback supplies for each adapter position. An item
 * that spans fewer columns than the grid gets an inset based on its column within its own group:
 * first column, last column or a middle column. An item as wide as the grid or wider gets no
 * horizontal inset. Top and bottom are left as passed in.
 */
package com.valrevio.kdtk.main.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class GridMarginItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "MarginItemDecoration";
    private int marginGap;
    private int leftMarginGap;
    private int eachDividerWidth;
    /**
     * Last position seen starting a group. It stays -1 until one is found. Offsets do not read
     * it; each call walks back to the start of the item's own group.
     */
    private int firstPositionInGroup = -1;
    private Paint paint;

    DecorationCallback callback;

    public GridMarginItemDecoration(int marginGap, int leftMarginGap, int eachDividerWidth, int color, DecorationCallback callback) {
        this.marginGap = marginGap;
        this.leftMarginGap = leftMarginGap;
        this.eachDividerWidth = eachDividerWidth;
        this.callback = callback;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int pos = parent.getChildAdapterPosition(view);
        Log.i(TAG, "getItemOffsets：" + pos);
        if (pos < 0)
            return;
        // The grid's span count divided by this size gives the columns per row, using integer
        // division. For example, a span count of 4 and a span size of 2 give 2 columns, and 3
        // divided by 2 gives 1.
        long itemSpanSize = callback.getItemSpanSize(pos);
        int recycleSpanCount = layoutManager.getSpanCount();
        parent.getWidth();
        if (itemSpanSize < recycleSpanCount) {
            long lineCount = recycleSpanCount / itemSpanSize;
            // walks back to the position that starts this item's group (position 0 starts the first)
            int groupStart = pos;
            // Checks each earlier position in turn until one starts a group, or stops at 0. The
            // cost grows with the item's distance from the start of its group.
            while (groupStart > 0 && !isFirstInGroup(groupStart)) {
                groupStart--;
            }
            int groupPosition = pos - groupStart;
            // For example, with 2 columns, a group starting at 10 and pos 13, groupPosition is 3:
            // 3 % 2 is 1 and 4 % 2 is 0, so the item takes the last-column insets. With 1 column
            // this first branch always wins.
            if (groupPosition % lineCount == 0) {
                outRect.left = leftMarginGap;
                // The two insets of a first-column or last-column item add up to eachDividerWidth,
                // while a middle item gets 2 * marginGap.
                outRect.right = eachDividerWidth - leftMarginGap;
            }else if ((groupPosition + 1) % lineCount == 0) {
                outRect.left = eachDividerWidth - leftMarginGap;
                outRect.right = leftMarginGap;
            }else{
                outRect.left = marginGap;
                outRect.right = marginGap;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }

    }

    /**
     * Returns true when the group id differs from the one before it, and records that position in
     * firstPositionInGroup as a side effect.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return false;
        } else {
            long prevGroupId = callback.getGroupId(pos - 1);
            long groupId = callback.getGroupId(pos);
            // group id 19 never starts a new group
            if (prevGroupId != groupId && groupId != 19L) {
                firstPositionInGroup = pos;
                return true;
            }else {
                return false;
            }
        }
    }

    private boolean isLastInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            long nextGroupId = callback.getGroupId(pos + 1);
            long groupId = callback.getGroupId(pos);
            return nextGroupId != groupId;
        }
    }
    /**
     * Both methods may be called several times for the same position during one layout pass, and
     * getGroupId may be asked about any earlier position.
     */
    public interface DecorationCallback {

        long getGroupId(int position);

        int getItemSpanSize(int position);
    }
}
