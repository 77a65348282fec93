/*
 * Binds WrongQuestionContent entries to RecyclerView rows that show a shortened name with its
 * mistake count, plus two tappable areas. Each bind creates new click listeners on rl_exercise and
 * rl_seek that capture the current entry, so a recycled holder reports the entry it now shows. The
 * two areas are told apart by click type 1 or 2. The list starts empty and its setter replaces it
 * as a whole.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.WrongQuestionContent;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionFragmentAdapter extends RecyclerView.Adapter<WrongQuestionFragmentAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until data is set.
     */
    private List<WrongQuestionContent> wrongQuestionContentArrayList = new ArrayList<>();

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must call a
     * notify method before rows change. Passing null makes getItemCount throw.
     */
    public void setWrongQuestionContentArrayList(List<WrongQuestionContent> wrongQuestionContentArrayList) {
        this.wrongQuestionContentArrayList = wrongQuestionContentArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(wrongQuestionContentArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return wrongQuestionContentArrayList.size();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout rl_exercise;
        RelativeLayout rl_seek;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title text goes into the view with id tv_num.
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_num);
            this.rl_exercise = (RelativeLayout) itemView.findViewById(R.id.rl_exercise);
            this.rl_seek = (RelativeLayout) itemView.findViewById(R.id.rl_seek);
        }

        void bind(final WrongQuestionContent wrongQuestionContent) {
            // Names longer than 14 characters are cut to their first 14, followed by "...". For
            // example, a 20-character name with a mistake count of 3 shows its first 14 characters
            // and then "...(3题)". A name of exactly 14 characters is shown whole. getName must not
            // return null.
            if (wrongQuestionContent.getName().length()>14){
                tv_title.setText(wrongQuestionContent.getName().substring(0,14)+"...("+wrongQuestionContent.getMistakeCount()+"题)");
            }else {
                tv_title.setText(wrongQuestionContent.getName()+"("+wrongQuestionContent.getMistakeCount()+"题)");
            }
            rl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Type 1 is sent for rl_exercise and type 2 for rl_seek. With no listener set,
                    // the tap is ignored.
                    if (onRecycleItemTypeClickListener != null) {
                        onRecycleItemTypeClickListener.onTypeClickLitener(wrongQuestionContent, 1);
                    }
                }
            });
            rl_seek.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (onRecycleItemTypeClickListener != null) {
                        onRecycleItemTypeClickListener.onTypeClickLitener(wrongQuestionContent, 2);
                    }
                }
            });
        }
    }
    /**
     * 设置监听器的方法
     */
    public void setOnRecycleItemTypeClickListener(OnRecycleItemTypeClickListener onRecycleItemTypeClickListener) {
        // Each adapter instance keeps its own listener.
        this.onRecycleItemTypeClickListener = onRecycleItemTypeClickListener;
    }
    /**
     * Public, so it can also be set or cleared directly without using the setter.
     */
    public OnRecycleItemTypeClickListener onRecycleItemTypeClickListener;

    public interface OnRecycleItemTypeClickListener {
        void onTypeClickLitener(WrongQuestionContent wrongQuestionContent, int clickType);
    }
}
