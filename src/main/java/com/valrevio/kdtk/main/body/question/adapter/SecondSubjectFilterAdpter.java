/*
 * Deprecated RecyclerView adapter that shows a row of subject tabs and highlights the ones marked
 * selected. The click listener is handed to each ViewHolder when it is created. Callers replace
 * the whole list and must refresh the adapter themselves.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.StudyTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通科目Tab
 */
@Deprecated
public class SecondSubjectFilterAdpter extends RecyclerView.Adapter<SecondSubjectFilterAdpter.ViewHolder> {

    private OnRecyclerItemClickListener listener;
    private List<StudyTab> subjectFilterLists = new ArrayList<>();

    /**
     * Must be set before the RecyclerView creates holders, because the listener is passed into
     * each holder at creation; holders created earlier keep the old one.
     */
    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to call a notify method
     * before the change shows.
     */
    public void setSubjectFilterLists(List<StudyTab> subjectFilterLists) {
        this.subjectFilterLists = subjectFilterLists;
    }

    /**
     * Returns the live list, not a copy, so changes to it affect what the adapter binds.
     */
    List<StudyTab> getLists() {
        return subjectFilterLists;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_second_subject, parent, false), listener);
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
        private TextView tv_name;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            context = itemView.getContext();
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // Wires the item click to the listener passed in the constructor.
            setOnItemViewClickListener();
        }


        /**
         * Sets both color and background in each branch, so a recycled view never keeps the
         * previous tab's selected style.
         */
        void bind(StudyTab studyTab) {
            tv_name.setText(studyTab.getName());
            if (studyTab.isSelected()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.appMainTextLightWirte));
                tv_name.setBackgroundResource(R.drawable.shape_main_second_subject_select);
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_name.setBackgroundResource(R.drawable.shape_main_second_subject);
            }
        }



    }
}
