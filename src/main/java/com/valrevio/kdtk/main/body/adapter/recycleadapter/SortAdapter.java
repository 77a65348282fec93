/*
 * Shows a list of ApplyTarget names as a single-choice sort list in which one position is
 * highlighted. setCheckedPosition stores the position and redraws every row, and onBindViewHolder
 * truncates long names and styles each row as checked or unchecked. Clicks are forwarded through
 * ClickableViewHolder to the listener supplied before holders are created.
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

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ProvinceViewHolder> {

    private Context mContext;
    private List<? extends ApplyTarget> allProvinces;
    private OnRecyclerItemClickListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until setCheckedPosition is called.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full refresh is needed because both the previously checked row and the newly checked
        // row change style.
        notifyDataSetChanged();
    }

    public SortAdapter(Context mContext, List<? extends ApplyTarget> allProvinces) {
        this.mContext = mContext;
        this.allProvinces = allProvinces;

    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
        return new ProvinceViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final ProvinceViewHolder provinceViewHolder, int position) {

        // Names longer than 6 characters are cut to their first 6 plus an ellipsis, so an
        // 8-character name shows 6 characters followed by "...".
        if (allProvinces.get(position).getName().length() > 6) {
            provinceViewHolder.tvSort.setText(allProvinces.get(position).getName().substring(0, 6) + "...");
        } else {
            provinceViewHolder.tvSort.setText(allProvinces.get(position).getName());
        }
        // Both branches set the background and the text colour so a recycled row loses the styling
        // from its previous position.
        if (position == checkedPosition) {
            provinceViewHolder.mView.setBackgroundResource(R.drawable.shape_sort_item);
            provinceViewHolder.tvSort.setTextColor(Color.parseColor("#2a9af0"));
        } else {
            provinceViewHolder.mView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            provinceViewHolder.tvSort.setTextColor(Color.parseColor("#999999"));
        }


    }

    @Override
    public int getItemCount() {

        return allProvinces.size();
    }

    final class ProvinceViewHolder extends ClickableViewHolder {

        private View mView;
        TextView tvSort;

        ProvinceViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvSort = (TextView) mView.findViewById(R.id.tv_sort);
            setOnItemViewClickListener();

        }
    }


}
