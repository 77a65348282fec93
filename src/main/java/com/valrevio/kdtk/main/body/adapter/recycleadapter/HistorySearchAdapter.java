/*
 * Shows search-history keywords as plain padded text rows in a RecyclerView and reports taps
 * through ClickableViewHolder. Row count and text are read straight from the list given to the
 * constructor each time the view asks, so the adapter sees whatever the caller puts into that
 * list.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.Keyword;

import java.util.List;

/**
 * 搜索历史: 每行一个关键词, 点击回调行号。列表按引用保存, 调用方改动后 notifyDataSetChanged。
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<ClickableViewHolder> {

    private List<Keyword> items;
    private OnRecyclerItemClickListener itemClickListener;

    public HistorySearchAdapter(List<Keyword> items) {
        this.items = items;
    }

    public List<Keyword> getItems() {
        return items;
    }

    /**
     * Read when a row is created, so set it before the list is shown.
     */
    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; size() is called on every layout pass.
        return items.size();
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView made in code, which is why onBindViewHolder can cast
        // itemView straight to TextView.
        TextView textView = new TextView(parent.getContext());
        // 12 dp converted to pixels for the screen's density and used on all four sides.
        int padding = UiUtils.dp2px(parent.getContext(), 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder gets the listener as it is at this moment; rows made earlier keep the one
        // they were given.
        ClickableViewHolder holder = new ClickableViewHolder(textView, itemClickListener);
        // Taps anywhere on the row go to the holder, which passes them on to itemClickListener.
        textView.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getName());
    }
}
