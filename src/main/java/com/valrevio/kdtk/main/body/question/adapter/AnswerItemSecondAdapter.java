/*
 * Binds a list of exam questions into RecyclerView rows, each showing the question content as rich
 * text. Each row inflates fr_exam_layout, the same layout ExamChoiceAdapter uses in its ListView
 * form. Only the question text is filled in on bind. The list is set from outside and must be
 * present before the view asks for its count.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextView;
import com.valrevio.kdtk.main.body.question.exam.view.NoScrollListview;
import com.valrevio.kdtk.main.model.ExamAnswer;

import java.util.List;

//考试圈二级列表适配器
public class AnswerItemSecondAdapter extends RecyclerView.Adapter<AnswerItemSecondAdapter.ViewHolder> {
    private List<ExamAnswer> examAnswerLists;

    /**
     * The setter does not notify the adapter, so the caller must refresh the view after replacing
     * the list.
     */
    public void setExamAnswerLists(List<ExamAnswer> examAnswerLists) {
        this.examAnswerLists = examAnswerLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fr_exam_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink unless the
        // adapter is told.
        holder.bind(examAnswerLists.get(position));
    }

    @Override
    public int getItemCount() {
        return examAnswerLists.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        RichTextView rtv_question;
        //三级列表
        NoScrollListview lv_no_scroll;

        OptionsChoiceAdapter optionsChoiceAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            rtv_question = (RichTextView) itemView.findViewById(R.id.rtv_question);
            lv_no_scroll = (NoScrollListview) itemView.findViewById(R.id.lv_no_scroll_choice);
        }

        void bind(ExamAnswer examAnswer) {
            rtv_question.setText(examAnswer.getContent());
        }


    }
}
