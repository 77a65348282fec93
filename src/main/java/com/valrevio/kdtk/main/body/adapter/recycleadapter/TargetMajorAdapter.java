/*
 * Shows a list of ApplyMajor entries, each with its name and direction, in a RecyclerView. The row
 * at checkedPosition is drawn with a selected background and blue text, and every other row with
 * an unselected background and grey text. A tap on a row goes to the external
 * OnRecyclerItemClickListener along with the bound position. The adapter never changes the
 * selection on its own: callers decide and call setCheckedPosition, which redraws every row.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ApplyMajor;

import java.util.List;

public class TargetMajorAdapter extends RecyclerView.Adapter<TargetMajorAdapter.TargetMajorViewHolder>{

    private List<ApplyMajor> applyMajorLists;
    private Context mContext;
    private OnRecyclerItemClickListener listener;
    /**
     * -1 matches no adapter position, so until setCheckedPosition is called every row is drawn
     * unselected.
     */
    private int checkedPosition = -1;

    public TargetMajorAdapter(List<ApplyMajor> applyMajorLists, Context context){
        this.applyMajorLists = applyMajorLists;
        this.mContext = context;
    }

    public void setListener(OnRecyclerItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public TargetMajorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView_ = LayoutInflater.from(mContext).inflate(R.layout.item_target_direction, parent, false);
        // The holder receives the listener value held at creation time, so holders built before
        // setListener get null; the click handler in onBindViewHolder reads the field again when
        // the tap happens.
        return new TargetMajorViewHolder(itemView_, listener);
    }

    @Override
    public void onBindViewHolder(final TargetMajorViewHolder holder, final int position) {
        holder.tvName.setText(applyMajorLists.get(position).getName());
        holder.tvDirection.setText(applyMajorLists.get(position).getDirection());
        // Both branches set the background and both text colours because holders are recycled;
        // without the else branch a reused row would keep a stale highlight.
        if (position == checkedPosition){
            holder.mView.setBackgroundResource(R.drawable.shape_college_item);
            holder.tvName.setTextColor(Color.parseColor("#2a9af0"));
            holder.tvDirection.setTextColor(Color.parseColor("#2a9af0"));
        } else {
            holder.mView.setBackgroundResource(R.drawable.shape_college_item_unselect);
            holder.tvName.setTextColor(Color.parseColor("#666666"));
            holder.tvDirection.setTextColor(Color.parseColor("#666666"));
        }
        // A new handler is attached on every bind and captures the position this row was bound
        // with, so the listener is told which entry was tapped rather than which view.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != listener) {
                    listener.onClick(holder.mView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return applyMajorLists.size();
    }

    /**
     * Calls notifyDataSetChanged so every row is rebound, which clears the old highlight and draws
     * the new one; passing -1 clears the selection.
     */
    public void setCheckedPosition(int checkedPosition){
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    final class TargetMajorViewHolder extends ClickableViewHolder {

        TextView tvName;
        TextView tvDirection;
        /**
         * Holds the whole row view, so the selected background and the click handler cover the
         * entire item.
         */
        private View mView;

        public TargetMajorViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            tvName = (TextView) itemView.findViewById(R.id.tv_major);
            tvDirection = (TextView) itemView.findViewById(R.id.tv_major_direction);
            mView = itemView;
        }
    }
}
