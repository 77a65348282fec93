/*
 * Feeds a list of strings into LoadMoreRecyclerAdapter's plain-row hooks. The base asks for the
 * plain count, then creates and binds plain holders, and each holder is a padded full-width
 * TextView showing one string.
 */
package com.valrevio.kdtk.test.test7_recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows for the recycler demo; refresh, load-more and the empty view come from the base.
 */
class TestRecyclerAdapter extends LoadMoreRecyclerAdapter<TestRecyclerAdapter.ItemViewHolder> {

    /**
     * Starts empty. Rows appear only after a caller fills the list through getItems and notifies.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Returns the live list; callers change it directly and notify afterwards.
     */
    List<String> getItems() {
        return items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = UiUtils.dp2px(parent.getContext(), 16);
        textView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams because the row's parent is a RecyclerView. The row takes the
        // full width, with a height that fits the text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(textView);
    }

    @Override
    public void onBindPlainViewHolder(ItemViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position));
    }

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ItemViewHolder(TextView itemView) {
            super(itemView);
            // The row view is the title itself, so no view lookup is needed.
            tvTitle = itemView;
        }
    }
}
