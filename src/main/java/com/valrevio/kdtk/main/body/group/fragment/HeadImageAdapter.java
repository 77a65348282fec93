/*
 * Fills a grid of member avatars for a group card. Each cell is a square ImageView built in code;
 * a cell the grid hands back is reused. Glide loads the member's head image into the cell and
 * shows the default avatar drawable if the load fails. The adapter keeps the caller's list itself,
 * so a change to that list shows once the caller notifies the adapter.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.GroupMember;

import java.util.List;

/**
 * 小组卡片上的成员头像格子, 头像加载失败时显示默认头像
 */
class HeadImageAdapter extends BaseAdapter {

    private Context context;
    private List<GroupMember> members;

    HeadImageAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).getMemberId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a cell this adapter built earlier, so the cast holds; a reused cell keeps
        // its size and scale type and only gets a new image.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The 30dp side, converted by UiUtils.dp2px, is used for both width and height, and
            // AbsListView.LayoutParams fits the grid parent.
            int size = UiUtils.dp2px(context, 30);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Glide drops any earlier load aimed at the same view, so a reused cell does not end up
        // with the previous member's avatar.
        Glide.with(context).load(members.get(position).getHeadImg()).error(R.drawable.img_myhead_list).into(imageView);
        return imageView;
    }
}
