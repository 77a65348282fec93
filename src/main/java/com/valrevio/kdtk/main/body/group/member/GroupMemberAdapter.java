/*
 * Shows each member's avatar and nickname inside the load-more base adapter, which gets its row
 * count and binding through the plain* methods. items starts as an empty list, so the count is
 * zero before the first setItems. setItems keeps the list it is given rather than a copy, so rows
 * appended to that list later show up once the caller sends a notify.
 */
package com.valrevio.kdtk.main.body.group.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Member;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends LoadMoreRecyclerAdapter<GroupMemberAdapter.ViewHolder> {

    private List<Member> items = new ArrayList<>();

    /**
     * No notification is sent here, so the caller must notify the adapter after calling this.
     */
    public void setItems(List<Member> items) {
        this.items = items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // Rows get a null click listener, so tapping a member does nothing.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member_head, parent, false), null);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static final class ViewHolder extends ClickableViewHolder {

        private Context context;
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView, OnRecyclerItemClickListener recyclerItemClickListener) {
            super(itemView, recyclerItemClickListener);
            this.context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.it_iv_avatar);
            textView = (TextView) itemView.findViewById(R.id.it_tv_name);
        }

        public void bind(Member member) {
            // If the head image fails to load, Glide shows the fallback drawable instead.
            Glide.with(context).load(member.getHeadImg()).error(R.drawable.ic_mine_nani).into(imageView);
            textView.setText(member.getNickName());
        }
    }
}
