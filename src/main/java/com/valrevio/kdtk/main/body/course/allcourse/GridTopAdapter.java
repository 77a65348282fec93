/*
 * Binds a list of image dictionary items to a grid of icon-and-name cells, loading each icon with
 * Glide and passing clicks to one shared listener.
 */
package com.valrevio.kdtk.main.body.course.allcourse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ImgDictItem;

import java.util.ArrayList;
import java.util.List;

public class GridTopAdapter extends RecyclerView.Adapter<GridTopAdapter.ViewHolder> {

    /**
     * Handed to each view holder when it is created, so it must be set before the list is shown;
     * holders already created keep the listener they were given.
     */
    private OnRecyclerItemClickListener listener;
    private List<ImgDictItem> dictItemLists = new ArrayList<>();

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public List<ImgDictItem> getDictItemLists() {
        return dictItemLists;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a redraw.
     */
    public void setDictItemLists(List<ImgDictItem> dictItemLists) {
        this.dictItemLists = dictItemLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.it_ac_all_course_subject, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(dictItemLists.get(position));
    }


    @Override
    public int getItemCount() {
        return dictItemLists.size();
    }

    public class ViewHolder extends ClickableViewHolder {

        private Context context;
        private TextView tvTitle;
        private ImageView imageView;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.it_iv_main);
            tvTitle = (TextView) itemView.findViewById(R.id.it_tv_name);
            setOnItemViewClickListener();
        }

        void bind(ImgDictItem dictItem) {
            // Glide loads getImage() into the icon and shows the default drawable if that load
            // fails.
            Glide.with(itemView.getContext()).load(dictItem.getImage())
                    .error(R.drawable.defaut_icon)
                    .into(imageView);
            tvTitle.setText(dictItem.getName());
        }

    }
}
