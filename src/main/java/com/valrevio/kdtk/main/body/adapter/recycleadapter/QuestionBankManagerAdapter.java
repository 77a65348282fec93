/*
 * Lists question banks by name and reports a row tap, with that row's bean and position, to
 * OnRecycleItemTypeClickListener. The listener lives in a static field, so it is shared by every
 * instance of this adapter; setting it on one adapter replaces it for all of them. The list has no
 * initial value and must be set through setQuestionbankSubjects before the RecyclerView asks for
 * the count. removeItem edits that same list and sends the matching change notifications.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.QuestionBankSubject;

import java.util.List;

/**
 * 描述：题库管理 的Adapter
 */
public class QuestionBankManagerAdapter extends RecyclerView.Adapter<QuestionBankManagerAdapter.ViewHolder> {

    /**
     * The setter stores the caller's list reference, so removeItem also removes the entry from the
     * caller's list.
     */
    private List<QuestionBankSubject.AppliesBean> questionbankSubjects;

    /**
     * Static, so it outlives any single adapter and holds whatever listener was set most recently
     * across all instances.
     */
    public static OnRecycleItemTypeClickListener onRecycleItemTypeClickListener;

    public void setQuestionbankSubjects(List<QuestionBankSubject.AppliesBean> questionbankSubjects) {
        this.questionbankSubjects = questionbankSubjects;
    }

    public void setOnRecycleItemTypeClickListener(OnRecycleItemTypeClickListener onRecycleItemTypeClickListener) {
        QuestionBankManagerAdapter.onRecycleItemTypeClickListener = onRecycleItemTypeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_questionbank_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(questionbankSubjects.get(position), position);

        // The click reads the list when the tap happens, but at the position captured during bind,
        // which is why rows after a removal must be rebound.
        holder.rl_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onRecycleItemTypeClickListener != null) {
                    onRecycleItemTypeClickListener.onTypeClickLitener(questionbankSubjects.get(position), position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return questionbankSubjects.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout rl_seek;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_num);
            rl_seek= (RelativeLayout) itemView.findViewById(R.id.rl_seek);
        }

        /**
         * Only the bean's name is shown; pos is not used.
         */
        void bind(QuestionBankSubject.AppliesBean subject, int pos) {
            tv_title.setText(subject.getName());
        }
    }

    public interface OnRecycleItemTypeClickListener {
        void onTypeClickLitener(QuestionBankSubject.AppliesBean subject, int pos);
    }
    /**
     * 移除列表中指定位置的一项
     */
    public void removeItem(int pos){
        questionbankSubjects.remove(pos);
        notifyItemRemoved(pos);
        //如果移除的是最后一个，忽略
        if(pos != questionbankSubjects.size()){
            // Rows after pos shift up by one, and rebinding them refreshes their captured
            // positions: with 5 items, removing pos 1 leaves 4 and rebinds positions 1 to 3, a
            // count of 3.
            notifyItemRangeChanged(pos, questionbankSubjects.size()-pos);
        }
    }

}
