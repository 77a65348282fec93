/*
 * Shows a horizontal-style list of ErrorChannels tabs in a RecyclerView. Each tab shows a short
 * name, and the tab whose isCheck flag is set gets a visible underline and the primary color. Item
 * clicks are handled by ClickableViewHolder, which receives the listener when the holder is
 * created.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.ErrorChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题统计页面首页 adapter
 */

public class ErrorIndexAdapter extends RecyclerView.Adapter<ErrorIndexAdapter.ViewHolder> {

    private OnRecyclerItemClickListener listener;

    /**
     * Starts empty so getItemCount is 0 before data arrives; setStudySubjects swaps the reference
     * without notifying, so the caller must refresh the adapter.
     */
    private List<ErrorChannels> studySubjects = new ArrayList<>();

    /**
     * Both this method and setListener write the same field. The listener is read only in
     * onCreateViewHolder, so set it before the list is first shown.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setStudySubjects(List<ErrorChannels> studySubjects) {
        this.studySubjects = studySubjects;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_error_top_title, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(studySubjects.get(position));
    }

    @Override
    public int getItemCount() {
        return studySubjects.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        Context context;
        RelativeLayout rlItem;
        TextView tvName;
        View viewLine;


        public ViewHolder(View itemView, OnRecyclerItemClickListener clickLisener) {
            super(itemView, clickLisener);
            context = itemView.getContext();
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_title);
            viewLine = itemView.findViewById(R.id.view_line);
            setOnItemViewClickListener();
        }

        /**
         * Label rules: a non-empty abbreviation wins. Otherwise a name longer than 3 characters is
         * cut to its first 2, so "数学运算" shows as "数学", while a 3-character name shows whole.
         */
        void bind(ErrorChannels channels) {
            if (!StringUtils.isEmpty(channels.getAbbrName())) {
                tvName.setText(channels.getAbbrName());
            } else {
                if (channels.getName().length() > 3) {
                    tvName.setText(channels.getName().substring(0, 2));
                } else {
                    tvName.setText(channels.getName());
                }

            }
            // INVISIBLE rather than GONE keeps the underline's space, so checked and unchecked
            // tabs keep the same height.
            if (channels.isCheck()) {
                viewLine.setVisibility(View.VISIBLE);
                tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewLine.setVisibility(View.INVISIBLE);
                tvName.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
            }
        }
    }
}
