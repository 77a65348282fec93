/*
 * Lists college majors from a search, one row per ApplyCollegeMajor showing its name plus code and
 * its direction, inside the load-more base adapter that appends a footer after these plain rows.
 * The list is held by reference from the constructor, and clicks are handled by
 * ClickableViewHolder with the listener set through setItemClickListener.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;

import java.util.List;

public class SearchMajorAdapter extends LoadMoreRecyclerAdapter<SearchMajorAdapter.VH> {
    private OnRecyclerItemClickListener listener;
    private List<ApplyCollegeMajor> mDatas;

    public SearchMajorAdapter(List<ApplyCollegeMajor> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Set this before rows are created, because each VH captures the listener when it is built.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPlainItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_major,
                parent, false);
        return new VH(view, listener);
    }

    @Override
    public void onBindPlainViewHolder(VH holder, int position) {
        // Name and code are joined with no separator, so name A with code 01 displays as A01.
        holder.tvName.setText(mDatas.get(position).getMajorName() + mDatas.get(position).getMajorCode());
        holder.tvDirection.setText (mDatas.get(position).getDirection());
    }

    class VH extends ClickableViewHolder {

        private TextView tvName;
        private TextView tvDirection;

        public VH(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDirection = (TextView) itemView.findViewById(R.id.tv_direction);
            setOnItemViewClickListener();
        }
    }

}
