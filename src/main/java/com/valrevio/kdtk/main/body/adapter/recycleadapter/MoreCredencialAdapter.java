/*
 * Lists question banks by name in a RecyclerView and disables the row of any bank whose id matches
 * one in the selected list. The constructor takes both lists. The full bind sets the title,
 * recomputes the enabled state and wires the click. The payload bind only recomputes the enabled
 * state, for partial refreshes. setEnable walks the row's whole view tree so every child follows
 * the row's state, and a click reports the row's position to OnRecyclerItemClickListener.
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
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;

import java.util.List;

/**
 * 描述：更多 证书提升题库列表的 Adapter
 */
public class MoreCredencialAdapter extends RecyclerView.Adapter<MoreCredencialAdapter.ViewHolder> {

    /**
     * Rows to show; getItemCount and both binds read it. setQuestionbankSubjects only swaps the
     * reference and issues no notify call, so the caller must refresh the list after replacing it.
     */
    private List<MoreQuestionBank> questionbankSubjects;
    /**
     * Banks already chosen; a row is disabled when any element here has the same id as that row's
     * bank. Both binds read it on every pass, so edits to it take effect on the next full or
     * payload bind.
     */
    public List<QuestionBankSubject.AppliesBean> selectedQuestionBanks;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public MoreCredencialAdapter(List<MoreQuestionBank> names,List<QuestionBankSubject.AppliesBean> selectedQuestionBanks){
        this.questionbankSubjects=names;
        this.selectedQuestionBanks=selectedQuestionBanks;
    }

    public void setQuestionbankSubjects(List<MoreQuestionBank> questionbankSubjects) {
        this.questionbankSubjects = questionbankSubjects;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_questionbank_more, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(questionbankSubjects.get(position).getName());
        // The row is enabled first because holders are recycled: a holder disabled for a selected
        // bank would otherwise stay disabled when rebound to an unselected one.
        setEnable(holder.rlSeek,true);
        // Linear scan that stops at the first match; with selected ids 5, 8, 9, a row whose bank
        // id is 8 is disabled after two checks.
        for(int i=0;i<selectedQuestionBanks.size();i++){
            if(selectedQuestionBanks.get(i).getId()==questionbankSubjects.get(position).getId()) {
                setEnable(holder.rlSeek, false);
                break;
            }
        }
        // A new listener replaces the one from the holder's previous position on every bind, and
        // it reports the position captured at bind time.
        holder.rlSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks made before a listener is set are ignored.
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onClick(v, position);
                }
            }
        });

    }

    /**
     * A non-empty payload recomputes only the enabled state and keeps the text and click listener
     * from the last full bind; an empty payload goes through super, which runs the full bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        //如果没有局部刷新的话 直接走onBindViewHolder()方法
        if (!payloads.isEmpty()) {
            setEnable(holder.rlSeek,true);
            for(int i=0;i<selectedQuestionBanks.size();i++){
                if(selectedQuestionBanks.get(i).getId()==questionbankSubjects.get(position).getId()) {
                    setEnable(holder.rlSeek, false);
                    break;
                }
            }

            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return questionbankSubjects.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout rlSeek;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_num);
            rlSeek= (RelativeLayout) itemView.findViewById(R.id.rl_seek);

        }

        void bind(String subject) {
            tv_title.setText(subject);
        }
    }
    /**
     * Recurses so the view and every descendant get the same state, since setEnabled on a
     * ViewGroup does not pass down to its children.
     */
    private void setEnable(View childView, boolean isEnable) {
        childView.setEnabled(isEnable);
        if (childView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childView).getChildCount(); i++) {
                setEnable(((ViewGroup) childView).getChildAt(i), isEnable);
            }
        }
    }
}
