/*
 * Shows a grid of answered choice items, each cell a label styled by how that answer was marked.
 * The adapter inflates one cell per ChoiceAnswer and leaves binding to its ViewHolder. The holder
 * stores the text colours and background the layout first gave the cell so it can put them back
 * later. The list and the click listener are set from outside. The listener must be set before
 * cells are created, because each holder receives it once, in its constructor.
 */
package com.valrevio.kdtk.main.body.question;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ChoiceAnswer;

import java.util.List;

/**
 * 考试圈/教学圈 答题记录 选择题 作答记录
 */

public class ExamAnswerChoiceAdapter extends RecyclerView.Adapter<ExamAnswerChoiceAdapter.ViewHolder> {
    /**
     * Must be set before the RecyclerView asks for its count, because getItemCount reads size()
     * from it directly. The setter does not notify the adapter of the change.
     */
    private List<ChoiceAnswer> choiceAnswerLists;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setChoiceAnswerLists(List<ChoiceAnswer> choiceAnswerLists) {
        this.choiceAnswerLists = choiceAnswerLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself. The parent is still
        // passed so the cell's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_grid_exam_answer, parent, false), onRecyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes straight into the list, so the list must not shrink unless the
        // adapter is told.
        holder.bind(choiceAnswerLists.get(position));
    }

    @Override
    public int getItemCount() {
        return choiceAnswerLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        private TextView tv_choice;
        private ColorStateList defaultTextColors;
        private Drawable defaultBackground;

        public ViewHolder(View itemView, OnRecyclerItemClickListener onRecyclerItemClickListener) {
            super(itemView, onRecyclerItemClickListener);
            tv_choice = (TextView) itemView.findViewById(R.id.tv_answer);
            // Captured once, before any bind changes them, so a recycled cell can be reset to the
            // layout's own look.
            defaultTextColors = tv_choice.getTextColors();
            defaultBackground = tv_choice.getBackground();
            setOnItemViewClickListener();
        }

        /**
         * Styles one answer cell by its type code. Codes "2" and "4" share the red style. Any
         * other code, "0" included, gets the colour and background the layout gave the cell.
         * getType() must not be null.
         */
        void bind(ChoiceAnswer choiceAnswer) {
            // The name is set on every bind, so a recycled cell never keeps the text of its
            // previous item.
            tv_choice.setText(choiceAnswer.getName());

            // ChoiceStatus{NORMAL = 0;RIGHT = 1;WRONG = 2;EMPTY = 3;MISS = 4;}
            if (choiceAnswer.getType().equals("1")) {
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                tv_choice.setBackgroundResource(R.drawable.shape_grid_exam_answer_right);
            } else if (choiceAnswer.getType().equals("2") || choiceAnswer.getType().equals("4")) {
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.liveCourseRed));
                tv_choice.setBackgroundResource(R.drawable.shape_gird_exam_answer_error);
            } else if (choiceAnswer.getType().equals("3")) {
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.appMainTextBlackThree));
                tv_choice.setBackgroundResource(R.drawable.shape_gird_exam_answer_none);
            } else {
                // A holder is reused across positions. Without this reset, a cell last bound as
                // right or wrong would keep that style when bound to an item with any other code.
                tv_choice.setTextColor(defaultTextColors);
                tv_choice.setBackgroundDrawable(defaultBackground);
            }
        }
    }

}
