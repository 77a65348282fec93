/*
 * Shows channel or knowledge-point rows, each with a title, a chapter count and, when the node has
 * questions, a done/total progress line. The holder chooses these texts from the child, item and
 * exercise counts of a ChildrenModel. Taps go to the listener the holder was given when it was
 * created. The list starts empty, so the adapter can be attached before data arrives. After
 * setCompositionLists, the caller must notify the adapter to redraw.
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
import com.valrevio.kdtk.main.model.ChildrenModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库 三组合 中 频道列表 、 知识点列表
 */

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until data is set.
     */
    private List<ChildrenModel> compositionLists = new ArrayList<>();

    private OnRecyclerItemClickListener listener;

    public void setCompositionLists(List<ChildrenModel> compositionLists) {
        this.compositionLists = compositionLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read here, so it must be set before rows are first created.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_third_composition, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(compositionLists.get(position));
    }

    @Override
    public int getItemCount() {
        return compositionLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        private TextView tv_title;
        private TextView tv_num;
        private TextView tv_subject_num;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_chapter_num);
            tv_subject_num = (TextView) itemView.findViewById(R.id.tv_subject_num);
            setOnItemViewClickListener();
        }

        void bind(ChildrenModel outlineModel) {
            tv_title.setText(outlineModel.getName());

            int itemCount = outlineModel.getItemCount();
            // Both counts are nonzero. For example, 5 children, 20 items and 3 exercises give
            // "共5章" and "已完成3/20题".
            if (outlineModel.getChildCount() != 0 && itemCount != 0) {
                tv_num.setText("共" + outlineModel.getChildCount() + "章");
                tv_subject_num.setText("已完成" + outlineModel.getExerciseCount() + "/" + outlineModel.getItemCount() + "题");
            } else if (itemCount == 0) {
                tv_subject_num.setText("");
                if (outlineModel.getChildCount() != 0) {
                    tv_num.setText("共" + outlineModel.getChildCount() + "章");
                } else {
                    // A node with no children is shown as one chapter.
                    tv_num.setText("共 1 章");
                }
            } else {
                // Reached only when itemCount is nonzero and childCount is 0. For example, 0
                // children, 8 items and 2 exercises give "共 1 章" and "已完成2/8题".
                if (outlineModel.getChildCount() != 0) {
                    tv_num.setText("共" + outlineModel.getChildCount() + "章");
                } else {
                    tv_num.setText("共 1 章");
                }
                tv_subject_num.setText("已完成" + outlineModel.getExerciseCount() + "/" + outlineModel.getItemCount() + "题");
            }
        }
    }
}
