/*
 * Shows subject filters as tappable rows in a RecyclerView, one SubjectFilter per row, backed by a
 * list the caller replaces through setSubjectFilterLists. Each row holder is built with whatever
 * click listener is set when it is created, and it forwards taps through ClickableViewHolder. bind
 * styles the row as selected or unselected and shows a dot when the filter's count is positive.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.SubjectFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级页面科目adapter
 */
public class FirstSubjectFilterAdapter extends RecyclerView.Adapter<FirstSubjectFilterAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference itself, and the setter assigns it without calling any
     * notify method, so the caller must trigger the redraw.
     */
    private List<SubjectFilter> subjectFilterLists = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public void setSubjectFilterLists(List<SubjectFilter> lists) {
        this.subjectFilterLists = lists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    List<SubjectFilter> getLists() {
        return this.subjectFilterLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the listener as it is created, so setListener must run before the
        // first rows are built for those rows to receive taps.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_first_subject, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(subjectFilterLists.get(position));
    }

    @Override
    public int getItemCount() {
        return subjectFilterLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        private Context context;
        private RelativeLayout rl_item;
        private ImageView img_icon;
        private TextView tv_title;
        private View view_points;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super((itemView), clickListener);
            this.context = itemView.getContext();
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_subject_name);
            view_points = itemView.findViewById(R.id.view_point);
            setOnItemViewClickListener();
        }

        void bind(SubjectFilter subjectFilter) {
            tv_title.setText(subjectFilter.getName());
            // Only the exact string "1" counts as selected, and any other value styles the row as
            // unselected. A null value throws NullPointerException.
            if (subjectFilter.getIsSelected().equals("1")){
                tv_title.setTextColor(context.getResources().getColor(R.color.white));
                rl_item.setBackgroundResource(R.drawable.shape_main_first_subject_select);
            }else {
                tv_title.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                rl_item.setBackgroundResource(R.drawable.shape_main_first_subject);
            }
            // The count arrives as a string: "3" shows the dot, while "0" or a negative number
            // hides it. A non-numeric value throws NumberFormatException.
            if (Integer.parseInt(subjectFilter.getNum()) > 0) {
                view_points.setVisibility(View.VISIBLE);
            } else {
                view_points.setVisibility(View.GONE);
            }
        }
    }
}
