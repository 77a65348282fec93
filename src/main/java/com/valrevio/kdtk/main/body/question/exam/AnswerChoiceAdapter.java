/*
 * Fills a RecyclerView from a list of ChoiceAnswer items, one item_grid_exam_answer cell per
 * answer, showing the answer's name on a background picked by its type code. The caller supplies
 * the list and the click listener through the setters. Each ViewHolder receives the listener when
 * it is created. The list is read again on every bind and every item count.
 */
package com.valrevio.kdtk.main.body.question.exam;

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

public class AnswerChoiceAdapter extends RecyclerView.Adapter<AnswerChoiceAdapter.ViewHolder> {


    private List<ChoiceAnswer>choiceAnswerLists;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    /**
     * Set this before the RecyclerView creates holders; a holder made earlier keeps the listener
     * that was current when it was built.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Must be non-null before the adapter is attached, because getItemCount calls size() on it
     * directly; this setter sends no change notification.
     */
    public void setChoiceAnswerLists(List<ChoiceAnswer> choiceAnswerLists) {
        this.choiceAnswerLists = choiceAnswerLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_exam_answer, parent, false), onRecyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceAnswer choiceAnswer = choiceAnswerLists.get(position);
        holder.bind(choiceAnswer);
    }

    @Override
    public int getItemCount() {
        return choiceAnswerLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        private TextView tv_choice;

        public ViewHolder(View itemView, OnRecyclerItemClickListener onRecyclerItemClickListener) {
            super(itemView, onRecyclerItemClickListener);
            tv_choice = (TextView) itemView.findViewById(R.id.tv_answer);
            // Runs once per holder, after the super constructor has received the listener.
            setOnItemViewClickListener();
        }

        void bind(ChoiceAnswer choiceAnswer) {
            tv_choice.setText(choiceAnswer.getName());
            // getType() must be non-null. Type "1" gets the deep-blue right-answer background,
            // while "2" and "3" both get the plain background, all with the same text colour. Any
            // other code changes neither colour nor background, so a recycled cell keeps the look
            // of the answer it last showed.
            if(choiceAnswer.getType().equals("1")){
                //正确
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.appMainTextBlackThree));
                tv_choice.setBackgroundResource(R.drawable.shape_grid_exam_answer_right_deep_blue);
            }else if(choiceAnswer.getType().equals("2")){
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.appMainTextBlackThree));
                tv_choice.setBackgroundResource(R.drawable.shape_gird_exam_answer_none);
            }else if(choiceAnswer.getType().equals("3")){
                tv_choice.setTextColor(itemView.getResources().getColor(R.color.appMainTextBlackThree));
                tv_choice.setBackgroundResource(R.drawable.shape_gird_exam_answer_none);
            }
        }
    }
}
