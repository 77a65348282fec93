/*
 * Shows one row per string in datas, each inflated from the college-list item layout.
 * onBindViewHolder writes nothing into the rows, so every row shows the layout's static content.
 * Click handling is left to ClickableViewHolder, which receives the listener when each holder is
 * created.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;

import java.util.List;

public class MockAdapter extends RecyclerView.Adapter<MockAdapter.ProvinceViewHolder> {

    private OnRecyclerItemClickListener listener;
    private Context mContext;
    private List<String> datas;

    public MockAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_college_list, parent, false);
        // Only the listener set before this holder is created is passed in; holders built earlier
        // keep the listener they were given.
        return new ProvinceViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder provinceViewHolder, int position) {
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    final class ProvinceViewHolder extends ClickableViewHolder {

        private View mView;

        ProvinceViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
        }
    }
}
