/*
 * Renders a list of ChildrenModel entries as rows showing the entry name and a chapter count, and
 * hides the subject-count view. The owner hands in the list and the click listener from outside.
 * The listener is captured when each row holder is created, so it has to be set before the
 * RecyclerView first creates rows. Replacing the list only swaps the reference, so the owner must
 * call notifyDataSetChanged afterwards.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ChildrenModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListKnowledgeAdapter extends RecyclerView.Adapter<ChannelListKnowledgeAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 and no rows are bound before real data
     * arrives.
     */
    private List<ChildrenModel> compositionLists = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public void setCompositionLists(List<ChildrenModel> compositionLists) {
        this.compositionLists = compositionLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The listener is passed in at creation time, so holders created before setListener keep
        // whatever listener was current then.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_composition, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(compositionLists.get(position));
    }

    @Override
    public int getItemCount() {
        return compositionLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        private TextView tv_title;
        private TextView tv_num;
        private TextView tv_subject_num;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_num = itemView.findViewById(R.id.tv_chapter_num);
            tv_subject_num = itemView.findViewById(R.id.tv_subject_num);
            // Click wiring happens once per holder here, not on each bind, so recycled rows keep
            // the same listener.
            setOnItemViewClickListener();
        }

        void bind(final ChildrenModel outlineModel) {

            tv_title.setText(outlineModel.getName());
            tv_subject_num.setVisibility(View.GONE);

            // A child count of 3 shows "共3章", while a count of 0 still shows "共 1 章", so a row
            // never reports zero chapters.
            if (outlineModel.getChildCount() != 0) {
                tv_num.setText("共" + outlineModel.getChildCount() + "章");
            } else {
                tv_num.setText("共 1 章");
            }

        }

    }
}
