/*
 * Shows question-search results as tappable rows on top of LoadMoreRecyclerAdapter. It overrides
 * that class's onCreatePlainViewHolder, onBindPlainViewHolder and getPlainItemCount for the result
 * rows. Each row inflates item_compostion_search and looks up a type label, a title and a content
 * view. Taps go to the listener each holder is built with. The result list and the listener are
 * set from outside. The listener must be set before rows are created, since a holder keeps the one
 * it received.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.QuestionsModel;

import java.util.List;

/**
 * 题库 “题目搜索”  搜索结果 适配器
 */

public class CompositionSearchAdapter extends LoadMoreRecyclerAdapter<CompositionSearchAdapter.ViewHolder> {

    /**
     * Must be set before the count is read, because getPlainItemCount calls size() on it directly.
     */
    private List<QuestionsModel> compostionSearchLists;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setCompostionSearchLists(List<QuestionsModel> compostionSearchLists) {
        this.compostionSearchLists = compostionSearchLists;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_compostion_search, parent, false), onRecyclerItemClickListener);
    }

    @Override
    public void onBindPlainViewHolder(CompositionSearchAdapter.ViewHolder holder, int position) {
        // The position indexes straight into the result list.
        holder.bind(compostionSearchLists.get(position));
    }

    @Override
    public int getPlainItemCount() {
        return compostionSearchLists.size();
    }

    static class ViewHolder extends ClickableViewHolder {
        private TextView tv_title_type;
        private TextView tv_title;
        private TextView tv_content;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title_type = (TextView) itemView.findViewById(R.id.tv_title_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            setOnItemViewClickListener();
        }

        void bind(QuestionsModel questionsModel) {
        }
    }
}
