package com.valrevio.kdtk.main.widget.anotherheader.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Makes the rows of one view type span the whole width of a grid. Call both methods from the
 * adapter's overrides of the same name, after super.
 */
public class FullSpanUtil {

    /**
     * For a GridLayoutManager: rows of pinnedHeaderType take all spans, the others keep the span
     * size the lookup already installed (e.g. the adapter's) gives them.
     */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int pinnedHeaderType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup previous = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == pinnedHeaderType) {
                        return gridManager.getSpanCount();
                    }
                    return previous.getSpanSize(position);
                }
            });
        }
    }

    /**
     * For a StaggeredGridLayoutManager: marks a row of pinnedHeaderType full span.
     */
    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int pinnedHeaderType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getItemViewType() == pinnedHeaderType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
