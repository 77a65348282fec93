/*
 * Lists study subjects as tappable chips in a RecyclerView, with a special "更多" entry that swaps
 * the name text for a more-button layout. The caller supplies the list and a click listener, and
 * each holder captures the listener when it is created. bind picks the label text and applies the
 * selected or unselected styling.
 */
package com.valrevio.kdtk.main.body.question.adapter;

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
import com.valrevio.kdtk.main.model.StudySubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题b首页做题模式科目adapter
 */
@Deprecated
public class GridIndexAdapter extends RecyclerView.Adapter<GridIndexAdapter.ViewHolder> {
    /**
     * setStudySubjects assigns this by reference with no notify call, so the caller must refresh
     * the view.
     */
    private List<StudySubject> studySubjects = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    /**
     * Sets the same field as setListener, so either may be used, but only holders created
     * afterwards get the listener.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setStudySubjects(List<StudySubject> studySubjects) {
        this.studySubjects = studySubjects;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_subject, parent, false), listener);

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

        RelativeLayout rlMore;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super((itemView), clickListener);
            this.context = itemView.getContext();
            this.rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_zyk);
            this.rlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_subject_zyk);
            setOnItemViewClickListener();
        }

        void bind(StudySubject studySubject) {
            // The entry named exactly "更多" hides the name and shows rlMore instead. A null name
            // throws NullPointerException here.
            if (studySubject.getName().equals("更多")) {
                tvName.setVisibility(View.GONE);
                rlMore.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.GONE);
                // A non-empty abbreviation takes priority over the full name. Otherwise, names
                // over four characters are cut to three plus "..", so "ABCDE" shows "ABC.." while
                // a four-character name shows whole.
                if (!StringUtils.isEmpty(studySubject.getAbbrName())) {
                    tvName.setText(studySubject.getAbbrName());
                } else {
                    if (studySubject.getName().length() > 4) {
                        tvName.setText(studySubject.getName().substring(0, 3) + "..");
                    } else {
                        tvName.setText(studySubject.getName());
                    }
                }

            }
            // Selection styling applies to every entry, including the more-entry, so a selected
            // more-entry also gets the highlighted shape.
            if (studySubject.isSelected()) {
                rlItem.setBackgroundResource( R.drawable.shape_main_first_subject_select);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                rlItem.setBackgroundResource(R.drawable.shape_main_first_subject);
                tvName.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
            }
        }
    }
}
