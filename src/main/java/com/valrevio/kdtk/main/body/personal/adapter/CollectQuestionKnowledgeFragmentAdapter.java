/*
 * Lists the knowledge points of collected questions on top of LoadMoreRecyclerAdapter, with each
 * row showing only the point's name. The row layout is shared with other screens, so each holder
 * fixes its own look once, in its constructor: the exercise area is hidden, the seek area is shown
 * and a collect-style arrow icon is set. Clicks go to the listener that was set before the holders
 * were created.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.CollectQuestionKnowledge;

import java.util.ArrayList;
import java.util.List;

/**
 * Class intro：收藏题目的知识点
 */

public class CollectQuestionKnowledgeFragmentAdapter
        extends LoadMoreRecyclerAdapter<CollectQuestionKnowledgeFragmentAdapter.ViewHolder> {
    /**
     * The rows to show; the setter replaces this list by reference without notifying, so the
     * caller refreshes the adapter.
     */
    private List<CollectQuestionKnowledge> wrongQuestionContentArrayList = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public void setWrongQuestionContentArrayList(List<CollectQuestionKnowledge> wrongQuestionContentArrayList) {
        this.wrongQuestionContentArrayList = wrongQuestionContentArrayList;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPlainItemCount() {
        return wrongQuestionContentArrayList.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // The listener is read here at creation, so holders built before setListener keep a null
        // listener.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_new, parent, false)
                , listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(wrongQuestionContentArrayList.get(position));
    }

    static final class ViewHolder extends ClickableViewHolder {
        TextView tv_title;
        RelativeLayout rl_exercise;
        RelativeLayout rl_seek;
        ImageView img_001;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_num);
            rl_exercise = (RelativeLayout) itemView.findViewById(R.id.rl_exercise);
            rl_seek = (RelativeLayout) itemView.findViewById(R.id.rl_seek);
            img_001 = (ImageView) itemView.findViewById(R.id.img_001);
            // Every row looks the same here, so the icon and visibility are set once per holder
            // instead of on every bind.
            img_001.setBackgroundResource(R.drawable.rightarrow_collect_quesiton);
            rl_exercise.setVisibility(View.GONE);
            rl_seek.setVisibility(View.VISIBLE);
            setOnItemViewClickListener();
        }

        void bind(CollectQuestionKnowledge collectQuestionKnowledge) {
            // Only the name changes from row to row; all other views keep the state set in the
            // constructor.
            tv_title.setText(collectQuestionKnowledge.getName());
        }
    }
}
