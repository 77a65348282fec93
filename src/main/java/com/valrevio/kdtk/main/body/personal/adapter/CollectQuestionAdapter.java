/*
 * Lists favorited question groups in a plain RecyclerView.Adapter, so there is no load-more
 * footer. Each row shows the group's name, cut down when it is long, followed by its favorite
 * count. The item click listener is passed into each holder when the holder is created.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.WrongQuestionContent;

import java.util.ArrayList;
import java.util.List;

public class CollectQuestionAdapter extends RecyclerView.Adapter<CollectQuestionAdapter.ViewHolder> {
    private List<WrongQuestionContent> wrongQuestionContentArrayList = new ArrayList<>();
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    /**
     * Keeps the caller's list by reference and does not notify; the caller must refresh the
     * adapter after swapping lists.
     */
    public void setWrongQuestionContentArrayList(List<WrongQuestionContent> wrongQuestionContentArrayList) {
        this.wrongQuestionContentArrayList = wrongQuestionContentArrayList;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders capture the listener at creation, so it must be set before the first rows are
        // built.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_question, parent, false),onRecyclerItemClickListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(wrongQuestionContentArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return wrongQuestionContentArrayList.size();
    }

    /**
     * The holder is static because it needs nothing from the adapter; the listener arrives through
     * its constructor.
     */
    static final class ViewHolder extends ClickableViewHolder {
        TextView tv_title;
        RelativeLayout rl_seek;

        public ViewHolder(View itemView,OnRecyclerItemClickListener onRecyclerItemClickListener) {
            super(itemView, onRecyclerItemClickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_num);
            rl_seek = (RelativeLayout) itemView.findViewById(R.id.rl_seek);
            setOnItemViewClickListener();
        }

        void bind(WrongQuestionContent wrongQuestionContent) {
            // Names longer than 14 characters are cut to their first 14, followed by "...". For
            // example, a 20-character name with 5 favorites shows 14 characters, then "...(5题)". A
            // name of exactly 14 characters is shown whole, and a null name throws.
            if (wrongQuestionContent.getName().length() > 14) {
                tv_title.setText(wrongQuestionContent.getName().substring(0, 14) + "..." + "("
                        + wrongQuestionContent.getFavoriteCount() + "题)");
            } else {
                tv_title.setText(wrongQuestionContent.getName() + "("
                        + wrongQuestionContent.getFavoriteCount() + "题)");
            }
        }
    }
}
