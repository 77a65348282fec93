/*
 * Shows a row of QuestionSubjectNew filter tabs in a RecyclerView. A selected tab gets white text
 * on a filled blue shape, and the others get primary-color text on an outlined shape. Item clicks
 * are handled by ClickableViewHolder using the listener set before holders are created.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.QuestionSubjectNew;

import java.util.ArrayList;
import java.util.List;

public class NewQuestionTopAdapter extends RecyclerView.Adapter<NewQuestionTopAdapter.ViewHolder> {
    private OnRecyclerItemClickListener listener;
    /**
     * Starts empty so the adapter shows nothing before setSubjectFilterLists; that setter swaps
     * the reference without notifying.
     */
    private List<QuestionSubjectNew> subjectFilterLists = new ArrayList<>();

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setSubjectFilterLists(List<QuestionSubjectNew> subjectFilterLists) {
        this.subjectFilterLists = subjectFilterLists;
    }

    /**
     * Returns the same list the adapter reads, so changing its entries, such as selection flags,
     * changes the displayed state after a refresh.
     */
    List<QuestionSubjectNew> getLists() {
        return subjectFilterLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed at creation, so setListener must come before the tabs are first
        // laid out.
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
        private Context context;
        private TextView tv_name;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickLisener) {
            super(itemView, clickLisener);
            context = itemView.getContext();
            tv_name = (TextView) itemView.findViewById(R.id.tv_first_title);
            setOnItemViewClickListener();
        }

        /**
         * Text color and background are both set on every bind because a recycled holder still
         * carries the styling of the tab it last showed.
         */
        void bind(QuestionSubjectNew studyTab) {
            tv_name.setText(studyTab.getName());
            if (studyTab.isSelected()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_name.setBackgroundResource(R.drawable.shape_button_challenge_blue);
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_name.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
            }
        }
    }
}
