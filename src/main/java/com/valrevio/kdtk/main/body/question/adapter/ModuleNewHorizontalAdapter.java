/*
 * Shows a list of StudyTabNew items in a RecyclerView, one text chip per item. Checked items are
 * drawn in white on a filled blue shape, and unchecked ones in the primary color on an outlined
 * shape. The caller supplies both the list and the click listener. The adapter never changes the
 * checked flags itself, so the caller must update them and then refresh the adapter.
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
import com.valrevio.kdtk.main.model.StudyTabNew;

import java.util.ArrayList;
import java.util.List;

public class ModuleNewHorizontalAdapter extends RecyclerView.Adapter<ModuleNewHorizontalAdapter.ViewHolder> {
    private OnRecyclerItemClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 until a list is set.
     */
    private List<StudyTabNew> subjectFilterLists = new ArrayList<>();

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and does not refresh; rows change only after the caller
     * notifies the adapter.
     */
    public void setSubjectFilterLists(List<StudyTabNew> subjectFilterLists) {
        this.subjectFilterLists = subjectFilterLists;
    }

    List<StudyTabNew> getLists() {
        return subjectFilterLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener held at the moment it is created, so setListener must be
        // called before the first rows are created, or those holders keep a null listener.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_tab_new, parent, false), listener);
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

        private TextView tv_name;
        private Context context;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            this.context = itemView.getContext();
            tv_name = (TextView) itemView.findViewById(R.id.tv_first_title);
            this.setOnItemViewClickListener();
        }

        void bind(StudyTabNew itemFilterNew) {
            tv_name.setText(itemFilterNew.getName());
            // Both branches set the text color and the background, so a recycled holder never
            // keeps the previous item's look.
            if (itemFilterNew.isChecked()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_name.setBackgroundResource(R.drawable.shape_button_challenge_blue);
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_name.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
            }
        }
    }

}
