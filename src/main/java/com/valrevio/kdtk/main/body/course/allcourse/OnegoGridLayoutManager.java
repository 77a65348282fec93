package com.valrevio.kdtk.main.body.course.allcourse;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;

/**
 * Grid of the all-courses list in which the load-more row takes a whole line of its own.
 */
class OnegoGridLayoutManager extends GridLayoutManager {

    private RecyclerView recyclerView;

    OnegoGridLayoutManager(Context context, final int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans are only asked for while laying out the RecyclerView this is attached to.
                int viewType = recyclerView.getAdapter().getItemViewType(position);
                return viewType == LoadMoreRecyclerAdapter.TYPE_LOAD_MORE ? spanCount : 1;
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }
}
