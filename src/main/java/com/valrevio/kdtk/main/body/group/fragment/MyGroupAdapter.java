/*
 * Binds the user's joined groups into RecyclerView rows. setItems swaps in the caller's list, and
 * the caller must call notifyDataSetChanged afterwards. The click listener is passed into each
 * ViewHolder when it is created. It therefore has to be set before the RecyclerView builds rows,
 * because rows built earlier keep the listener they were given.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.GroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the joined groups: logo, name, slogan and member count. A tap on a row reports its
 * position to the item click listener.
 */
public class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 and the adapter can be attached before the
     * first load.
     */
    private List<GroupChat> items = new ArrayList<>();
    private OnRecyclerItemClickListener itemClickListener;

    /**
     * Keeps the given list itself and does not notify.
     */
    public void setItems(List<GroupChat> items) {
        this.items = items;
    }

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies the row's layout params, and RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_group, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        private Context context;
        private ImageView imgHead;
        private TextView tvTitle;
        private TextView tvPro;
        private TextView tvPeopleNum;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            // Taken from the row view, so Glide loads in bind are tied to the screen that owns the
            // list.
            context = itemView.getContext();
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPro = (TextView) itemView.findViewById(R.id.tv_pro);
            tvPeopleNum = (TextView) itemView.findViewById(R.id.tv_people_num);
            setOnItemViewClickListener();
        }

        void bind(GroupChat groupChat) {
            // The logo goes through GlideRoundTransform before display; a failed load shows the
            // same default drawable that HeadImageAdapter uses.
            Glide.with(context).load(groupChat.getLogo())
                    .transform(new GlideRoundTransform(context, 5)).error(R.drawable.img_myhead_list).into(imgHead);
            tvTitle.setText(groupChat.getName());
            tvPro.setText(groupChat.getSlogen());
            // The count is followed by the 人 suffix, e.g. a group of 12 shows "12人".
            tvPeopleNum.setText(groupChat.getMemberCount() + "人");
        }
    }
}
