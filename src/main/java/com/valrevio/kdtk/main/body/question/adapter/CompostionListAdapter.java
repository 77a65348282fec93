/*
 * Lists question-bank compositions as tappable rows, each showing a name and a chapter/section
 * count line. Each row uses item_third_composition, the layout ChannelListAdapter also inflates.
 * Taps go to the listener the holder captured when it was built. The list starts empty, so the
 * adapter can be attached before data arrives. After setCompositionLists, the caller must notify
 * the adapter to redraw.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Composition;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库 二组合 列表适配器
 */

public class CompostionListAdapter extends RecyclerView.Adapter<CompostionListAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until data is set.
     */
    private List<Composition> compositionLists = new ArrayList<>();

    private OnRecyclerItemClickListener listener;

    public void setCompositionLists(List<Composition> compositionLists) {
        this.compositionLists = compositionLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read here, so it must be set before rows are first created.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_third_composition, parent, false), listener);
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
        private ImageView img_icon;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            setOnItemViewClickListener();
        }

        void bind(Composition composition) {
            tv_title.setText(composition.getName());
            // For example, 3 chapters and 12 sections give "共 3 章 12节".
            tv_num.setText("共 " + composition.getNum_chapter() + " 章 " + composition.getNum_subject() + "节");
        }
    }
}
