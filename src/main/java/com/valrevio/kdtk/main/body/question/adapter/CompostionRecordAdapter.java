/*
 * Shows the user's answer records as tappable rows, each with a name and a timestamp line. The
 * adapter inflates item_compostion_recoder and binds each CompstionRecord by position. Taps go to
 * the listener each holder received when it was created. The list and the listener are set from
 * outside: the list before the view counts items, and the listener before rows are created.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.CompstionRecord;

import java.util.List;

/**
 * 题库 我的作答记录 列表适配器
 */

public class CompostionRecordAdapter extends RecyclerView.Adapter<CompostionRecordAdapter.ViewHolder> {
    /**
     * Must be set before the count is read, because getItemCount calls size() on it directly.
     */
    private List<CompstionRecord> compstionRecordLists;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setCompstionRecordLists(List<CompstionRecord> compstionRecordLists) {
        this.compstionRecordLists = compstionRecordLists;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read here, so rows created before setOnRecyclerItemClickListener keep
        // the earlier value.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_compostion_recoder, parent, false), onRecyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(compstionRecordLists.get(position));
    }

    @Override
    public int getItemCount() {
        return compstionRecordLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        TextView tv_title;
        TextView tv_time;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // Bound to the view with id tv_date, which shows both the date and the time.
            tv_time = (TextView) itemView.findViewById(R.id.tv_date);
            setOnItemViewClickListener();
        }

        void bind(CompstionRecord compstionRecord) {
            tv_title.setText(compstionRecord.getName());
            // Date comes first, then the time, joined by two spaces.
            tv_time.setText(compstionRecord.getDate() + "  " + compstionRecord.getTime());
        }
    }
}
