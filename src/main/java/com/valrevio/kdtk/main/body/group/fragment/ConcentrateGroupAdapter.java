/*
 * Shows a list of group chats in a recycler with load-more support, binding each group's logo,
 * name, member count, slogan, join state and up to six member avatars. The adapter keeps the list
 * it is given by reference, so the fragment that calls setItems must also call the notify methods.
 * Each ViewHolder reports taps on the join button and the joined label back to the adapter. The
 * adapter then passes the tapped item and its position to the ActionListener.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class ConcentrateGroupAdapter extends LoadMoreRecyclerAdapter<ConcentrateGroupAdapter.ViewHolder>
        implements OnRecyclerItemClickListener {
    /**
     * Starts as an empty list so that getPlainItemCount works before setItems is called.
     */
    private List<GroupChat> items = new ArrayList<>();
    private ActionListener actionListener;


    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public List<GroupChat> getItems() {
        return items;
    }

    public void setItems(List<GroupChat> items) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here once the adapter is notified.
        this.items = items;
    }


    /**
     * Receives taps on a group's state controls; the receiver decides what to do from the group's
     * joined flag.
     */
    public interface ActionListener {
        void onShowStateCheckListener(GroupChat groupChat, int position);
    }

    @Override
    public int getPlainItemCount() {
        // Counts only the data rows; any extra rows the load-more base class adds are not included
        // here.
        return items.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, and the adapter is passed in as
        // the click listener, which routes taps to onClick below.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_concentrate_group, parent, false), this);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onClick(View view, int position) {
        // Positions at or past the end of the list are ignored, so only real data rows reach the
        // listener.
        if (position < items.size()) {
            if (actionListener != null) {
                // Both the joined label and the join button trigger the same callback.
                switch (view.getId()) {
                    case R.id.tv_state:
                        actionListener.onShowStateCheckListener(items.get(position), position);
                        break;
                    case R.id.rl_add_group:
                        actionListener.onShowStateCheckListener(items.get(position), position);
                        break;
                }
            }
        }
    }

    static final class ViewHolder extends ClickableViewHolder {
        private Context context;
        private ImageView img_head;
        private TextView tv_title;
        private TextView tv_pro;
        private TextView tv_state;
        private TextView tv_people_num;
        private GridView mGirdView;
        private HeadImageAdapter headImageAdapter;
        private ImageView imgState;
        private RelativeLayout rlSatate;
        private ImageView img01;


        /**
         * Looks up all row views once, and registers only the join button and the joined label for
         * clicks.
         */
        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            context = itemView.getContext();
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mGirdView = (GridView) itemView.findViewById(R.id.grid_view);
            tv_people_num = (TextView) itemView.findViewById(R.id.tv_people_num);
            tv_pro = (TextView) itemView.findViewById(R.id.tv_pro);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            rlSatate = (RelativeLayout) itemView.findViewById(R.id.rl_add_group);
            imgState = (ImageView) itemView.findViewById(R.id.img_add_group);
            img01 = (ImageView) itemView.findViewById(R.id.img_01);
            setOnViewClickListener(rlSatate);
            setOnViewClickListener(tv_state);
        }

        void bind(GroupChat groupChat) {
            // Loads the logo with corners rounded by 5 and falls back to the default head image if
            // loading fails.
            Glide.with(context).load(groupChat.getLogo())
                    .transform(new GlideRoundTransform(context, 5)).error(R.drawable.img_myhead_list).into(img_head);

            List<GroupMember> groupMemberLists = new ArrayList<>();
            tv_title.setText(groupChat.getName());
            tv_people_num.setText("已有" + groupChat.getMemberCount() + "人加入");
            tv_pro.setText(groupChat.getSlogen());
            // The joined flag decides whether the label or the button is shown, and the price only
            // picks the button icon: the buy icon when the price is non-zero, the join icon when
            // it is zero.
            if (groupChat.getPrice() != 0) {
                if (groupChat.isJoined()) {
                    tv_state.setVisibility(View.VISIBLE);
                    rlSatate.setVisibility(View.GONE);
                    tv_state.setText("已加入");
                    tv_state.setBackgroundResource(R.drawable.shape_group_already);
                } else {
                    tv_state.setVisibility(View.GONE);
                    rlSatate.setVisibility(View.VISIBLE);
                    imgState.setBackgroundResource(R.drawable.ic_group_buy);
                }
            } else {
                if (groupChat.isJoined()) {
                    tv_state.setVisibility(View.VISIBLE);
                    rlSatate.setVisibility(View.GONE);
                    tv_state.setText("已加入");
                    tv_state.setBackgroundResource(R.drawable.shape_group_already);
                } else {
                    tv_state.setVisibility(View.GONE);
                    rlSatate.setVisibility(View.VISIBLE);
                    imgState.setBackgroundResource(R.drawable.ic_group_join);
                }
            }

            // Caps the avatar grid at six and shows the img_01 view. For example, a member count
            // of 10 copies members 0 to 5. This relies on the members list holding at least six
            // entries whenever the count exceeds six.
            if (groupChat.getMemberCount() > 6) {
                img01.setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    groupMemberLists.add(groupChat.getMembers().get(i));
                }
                // A new grid adapter is built on every bind, so a recycled row never keeps the
                // previous group's avatars.
                headImageAdapter = new HeadImageAdapter(context, groupMemberLists);
                mGirdView.setAdapter(headImageAdapter);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the view
                // is shown.
                img01.setVisibility(View.INVISIBLE);
                headImageAdapter = new HeadImageAdapter(context, groupChat.getMembers());
                mGirdView.setAdapter(headImageAdapter);
            }

        }
    }
}
