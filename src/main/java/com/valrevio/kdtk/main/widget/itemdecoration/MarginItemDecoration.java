/*
 * Draws colored bands above chosen rows of a vertical RecyclerView and reserves the same space for
 * them. A row is chosen when it is not adapter position 0 and the callback gives it group id 3, 4
 * or 8. getItemOffsets pushes each chosen row down by topGap, and onDraw fills that gap in the
 * paint color across the list's padded width. Both methods use the same two tests, so each band
 * lands in the space that was reserved for it.
 */
package com.valrevio.kdtk.main.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "MarginItemDecoration";
    private int topGap;

    private Paint paint;

    DecorationCallback callback;

    public MarginItemDecoration(int topGap, int color, DecorationCallback callback) {
        this.topGap = topGap;
        this.callback = callback;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Walks the attached children in layout order and looks up each child's adapter position.
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);

            final int adapterPos = parent.getChildAdapterPosition(child);
            long groupId = callback.getGroupId(adapterPos);
            // A break, not a continue: once a child has a negative group id, no later child on
            // screen gets a band.
            if (groupId < 0)
                break;
            if (isHeaderInGroup(adapterPos)) {
                // The band covers the topGap strip directly above the child's top edge, which is
                // the space getItemOffsets added.
                float top = child.getTop() - topGap;
                float bottom = child.getTop();
                c.drawRect(left, top, right, bottom, paint);

            }else if(isRecycleFooter(adapterPos)){
                float top = child.getTop() - topGap;
                float bottom = child.getTop();
                c.drawRect(left, top, right, bottom, paint);

            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() != LinearLayoutManager.VERTICAL)
            return;
        int pos = parent.getChildAdapterPosition(view);
        Log.i(TAG, "getItemOffsets：" + pos);
        if (callback.getGroupId(pos) < 0)
            return;
        // Headers and footers get the same topGap, and every other row is reset to 0.
        if (isHeaderInGroup(pos)) {
            outRect.top = topGap;
        } else if(isRecycleFooter(pos)) {
            outRect.top = topGap;
        }else{
            outRect.top = 0;
        }

    }

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return false;
        } else {
            long prevGroupId = callback.getGroupId(pos - 1);
            long groupId = callback.getGroupId(pos);
            // Position 0 always gives false; any later position gives true when its group id
            // differs from the previous one.
            return (prevGroupId != groupId);
        }
    }
    private boolean isHeaderInGroup(int pos){
        if(pos==0){
            return false;
        } else{
            long groupId = callback.getGroupId(pos);
            return (groupId==4L||groupId==8L);
        }
    }
    private boolean isRecycleFooter(int pos){
        if(pos==0){
            return false;
        }
        long groupId = callback.getGroupId(pos);
        return groupId==3L;
    }
    private boolean isLastInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            long nextGroupId = callback.getGroupId(pos + 1);
            long groupId = callback.getGroupId(pos);
            // Compares with the next position, so the callback must answer for pos + 1.
            return nextGroupId != groupId;
        }
    }
    /**
     * getGroupId must answer for any adapter position, and a negative id means the row gets no
     * offset.
     */
    public interface DecorationCallback {

        long getGroupId(int position);
    }
}
