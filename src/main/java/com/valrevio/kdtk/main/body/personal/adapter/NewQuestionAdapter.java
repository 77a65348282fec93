/*
 * Lists MockNewQuestion items in a RecyclerView, showing a title, a bracketed number and a second
 * title for each. Item clicks go through ClickableViewHolder to the OnRecyclerItemClickListener.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.MockNewQuestion;

import java.util.List;

public class NewQuestionAdapter extends RecyclerView.Adapter<NewQuestionAdapter.NewQuestionViewholder> {

    /**
     * Read only when a holder is created, so setItemClickListener must be called before the list
     * is first laid out to affect the rows.
     */
    private OnRecyclerItemClickListener listener;

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Has no initial value, so setMockNewQuestionLists must be called before the RecyclerView asks
     * for getItemCount.
     */
    private List<MockNewQuestion> mockNewQuestionLists;

    public void setMockNewQuestionLists(List<MockNewQuestion> mockNewQuestionLists) {
        this.mockNewQuestionLists = mockNewQuestionLists;
    }


    @Override
    public NewQuestionViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching it, so the row layout params are applied
        // and the RecyclerView adds the view itself.
        return new NewQuestionViewholder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_new, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(NewQuestionViewholder holder, int position) {
        holder.bind(mockNewQuestionLists.get(position));
    }

    @Override
    public int getItemCount() {
        return mockNewQuestionLists.size();
    }

    static final class NewQuestionViewholder extends ClickableViewHolder {

        private TextView tvTitle;
        private TextView tvNum;
        private TextView tvSecondTitle;


        public NewQuestionViewholder(View itemView, OnRecyclerItemClickListener clickLisener) {
            super(itemView, clickLisener);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvSecondTitle = (TextView) itemView.findViewById(R.id.tv_second_title);
            // Hooks the row view's clicks to the listener passed at construction.
            setOnItemViewClickListener();

        }

        void bind(MockNewQuestion mockNewQuestion) {
            tvTitle.setText(mockNewQuestion.getTitle());
            // The number is wrapped in brackets with no spaces, so 12 shows as "[12]".
            tvNum.setText("[" + mockNewQuestion.getNum() + "]");
            tvSecondTitle.setText(mockNewQuestion.getSecondTitle());
        }

    }
}
