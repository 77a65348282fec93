/*
 * Lists study modules as tappable rows in a RecyclerView, showing each module's name in the title
 * view. The caller replaces the list through setCompositionLists and sets the click listener. Each
 * holder captures the listener when it is created and uses it for its taps through
 * ClickableViewHolder.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.StudyModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleListAdapter extends RecyclerView.Adapter<ModuleListAdapter.ViewHolder> {
    /**
     * The setter replaces this by reference with no notify call, so the caller must refresh the
     * view after setting it.
     */
    private List<StudyModule> compositionLists = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public void setCompositionLists(List<StudyModule> compositionLists) {
        this.compositionLists = compositionLists;
    }


    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current listener is fixed into each new holder, so calling setListener later reaches
        // only holders created afterwards.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_composition, parent, false), listener);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list directly, and getItemCount keeps it within range.
        holder.bind(compositionLists.get(position));
    }

    @Override
    public int getItemCount() {
        return compositionLists.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        private TextView tv_title;
        private TextView tv_num;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super((itemView), clickListener);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            setOnItemViewClickListener();
        }

        void bind(StudyModule studyModule) {
            tv_title.setText(studyModule.getName());
            studyModule.getItemCount();
        }
    }
}
