/*
 * Shows a list of plain strings, one title per row, in item_single_subject_yet_master rows.
 * setStringLists swaps the backing list and setOnRecyclerItemClickListener stores the listener.
 * Each ViewHolder receives the listener in its constructor, so the listener has to be set before
 * holders are created. Click handling itself lives in ClickableViewHolder.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：未掌握知识点的adapter
 */
public class PointUnGraspAdapter extends RecyclerView.Adapter<PointUnGraspAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before data is set, rather than failing on null.
     */
    private List<String> stringLists = new ArrayList<>();
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private Context context;

    public PointUnGraspAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is replaced and no notify call is made, so the caller must refresh the
     * RecyclerView after setting data.
     */
    public void setStringLists(List<String> stringLists) {
        this.stringLists = stringLists;
    }
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_subject_yet_master, parent, false);
        // The listener is read here, once per holder, so holders created before a later
        // setOnRecyclerItemClickListener keep the old value.
        return new ViewHolder(view, onRecyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(stringLists.get(position));
    }


    @Override
    public int getItemCount() {
        return stringLists.size();
    }

    final class ViewHolder extends ClickableViewHolder {

        TextView tvTitle;


        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
