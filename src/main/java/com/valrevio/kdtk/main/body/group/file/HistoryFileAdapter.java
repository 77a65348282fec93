/*
 * Binds shared file records to rows for the load-more list base class; each row shows the name,
 * the size and the sent date. setItems keeps the caller's list itself, so the presenter can append
 * to it and the activity only notifies the new range. The click listener is handed to each holder
 * when it is created.
 */
package com.valrevio.kdtk.main.body.group.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.main.model.HistoryFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryFileAdapter extends LoadMoreRecyclerAdapter<HistoryFileAdapter.ViewHolder> {
    /**
     * Empty until setItems is called, so the base class sees a count of zero.
     */
    private List<HistoryFile> items;
    private OnRecyclerItemClickListener listener;

    public HistoryFileAdapter() {
        items = new ArrayList<>();
    }

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public List<HistoryFile> getItems() {
        return items;
    }

    public void setItems(List<HistoryFile> items) {
        this.items = items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_file, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static final class ViewHolder extends ClickableViewHolder {
        private TextView tvName, tvSize, tvTime;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            tvTime = (TextView) itemView.findViewById(R.id.tv_date);
            setOnItemViewClickListener();
        }

        void bind(HistoryFile historyFile) {
            tvName.setText(historyFile.getName());

            // Size is a decimal byte-count string handed to Tools.bytes2kb; an empty string shows
            // "0 KB". getSize must not be null, since length() is called on it.
            if (historyFile.getSize().length() > 0) {
                tvSize.setText(Tools.bytes2kb(Long.parseLong(historyFile.getSize())));
            } else {
                tvSize.setText( "0 KB");
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time_;
            // gmtSent is a millisecond epoch string printed as yyyy-MM-dd in the default time
            // zone; an empty string shows "--".
            if (historyFile.getGmtSent().length() > 0) {
                time_ = format.format(Long.parseLong(historyFile.getGmtSent()));
                tvTime.setText(time_);
            } else {
                tvTime.setText("--");
            }
        }
    }

}
