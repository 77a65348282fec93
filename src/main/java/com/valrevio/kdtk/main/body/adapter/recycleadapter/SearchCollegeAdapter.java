/*
 * Lists colleges by name and highlights one checked row with a selected background and blue text,
 * while every other row gets the unselected look. The checked row is kept as an index in
 * checkedPosition, where -1 means none. setCheckedPosition stores the index and rebinds the whole
 * list. Clicks go through ClickableViewHolder to the listener from setOnItemClickListener, which
 * must be set before holders are created because each holder takes it in its constructor.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ApplyTarget;

import java.util.List;

public class SearchCollegeAdapter extends RecyclerView.Adapter<SearchCollegeAdapter.ProvinceViewHolder> {

    private List<ApplyTarget> colleges;
    private OnRecyclerItemClickListener listener;
    private Context mContext;
    /**
     * -1 never equals a valid position, so no row is highlighted until setCheckedPosition is
     * called.
     */
    private int checkedPosition = -1;

    public SearchCollegeAdapter(Context mContext, List<ApplyTarget> colleges) {
        this.mContext = mContext;
        this.colleges = colleges;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_college, parent, false);
        return new ProvinceViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder provinceViewHolder, int position) {
        provinceViewHolder.tvCollege.setText(colleges.get(position).getName());
        // Both branches set the background and the text color because holders are recycled; after
        // the check moves from 2 to 5, the holder at 2 is rebound with the unselected look.
        if (position == checkedPosition) {
            provinceViewHolder.mView.setBackgroundResource(R.drawable.shape_college_item);
            provinceViewHolder.tvCollege.setTextColor(Color.parseColor("#2a9af0"));
        } else {
            provinceViewHolder.mView.setBackgroundResource(R.drawable.shape_college_item_unselect);
            provinceViewHolder.tvCollege.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        return colleges.size();
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full rebind clears the old highlight and draws the new one. The highlight follows the
        // index, not the college, so if the list changes it stays on the same position.
        notifyDataSetChanged();
    }

    final class ProvinceViewHolder extends ClickableViewHolder {
        private View mView;
        TextView tvCollege;

        ProvinceViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvCollege = (TextView) itemView.findViewById(R.id.tv_college);

            // Registers the item view's click so taps reach the listener passed to this holder.
            setOnItemViewClickListener();
        }
    }

}
