/*
 * Shows target colleges by name and highlights at most one row. onBindViewHolder compares each
 * position with checkedPosition and picks either the selected background and blue text or the
 * unselected background and grey text. setCheckedPosition stores a new position and rebinds every
 * row through notifyDataSetChanged, so the old highlight is cleared in the same pass. Each holder
 * receives the row click listener when it is created.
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

/**
 * 目标院校列表适配器
 */

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.ProvinceViewHolder> {
    private Context mContext;
    private List<? extends ApplyTarget> colleges;
    private OnRecyclerItemClickListener listener;
    /**
     * -1 matches no position, so no row is highlighted until setCheckedPosition is called. For
     * example, after setCheckedPosition(2), only row 2 gets shape_college_item.
     */
    private int checkedPosition = -1;

    public CollegeAdapter(Context context, List<? extends ApplyTarget> colleges) {
        mContext = context;
        this.colleges = colleges;
    }

    /**
     * Each holder gets the listener in onCreateViewHolder, so a call made after holders exist does
     * not reach them.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CollegeAdapter.ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_college_list, parent, false);
        return new ProvinceViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder provinceViewHolder, int position) {

        provinceViewHolder.tvCollege.setText(colleges.get(position).getName());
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
        // colleges is the caller's list, read directly and not copied here. It must be non-null,
        // since size is called on it.
        return colleges.size();
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    final class ProvinceViewHolder extends ClickableViewHolder {
        private View mView;
        TextView tvCollege;

        ProvinceViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvCollege = (TextView) itemView.findViewById(R.id.tv_text);
            setOnItemViewClickListener();
        }
    }
}
