/*
 * Binds ranked members to rows of item_sign_rank_list. The activity supplies this list without its
 * header entry. Each row shows avatar, a name cut to six characters, today's sign-in time as
 * HH:mm, and the sign-in count. The first two positions get medal images, and later ones get a
 * number. The list arrives by reference through setSignGroupMemberList, and the caller triggers
 * the refresh.
 */
package com.valrevio.kdtk.main.body.sign;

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
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.SignGroupMember;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignRankListAdapter extends RecyclerView.Adapter<SignRankListAdapter.ViewHolder> {

    private List<SignGroupMember> signGroupMemberList;

    /**
     * Stores the reference without copying or notifying observers; the activity calls
     * notifyDataSetChanged right after.
     */
    public void setSignGroupMemberList(List<SignGroupMember> signGroupMemberList) {
        this.signGroupMemberList = signGroupMemberList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ClickableViewHolder receives a null listener, so this adapter sets up no item click
        // handling.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_rank_list, parent, false), null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(signGroupMemberList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Until setSignGroupMemberList has been called the list is empty.
        return signGroupMemberList == null ? 0 : signGroupMemberList.size();
    }

    /**
     * Looks up the six row views once per holder, so bind only sets content when rows are
     * recycled.
     */
    static final class ViewHolder extends ClickableViewHolder {

        private TextView tvNum;
        private ImageView imgRank;
        private ImageView imgHead;
        private TextView tvName;
        private TextView tvSignTime;
        private TextView tvTimes;

        public ViewHolder(View itemview, OnRecyclerItemClickListener listener) {
            super(itemview, listener);
            tvNum = (TextView) itemview.findViewById(R.id.tv_order_num);
            imgRank = (ImageView) itemview.findViewById(R.id.img_order);
            imgHead = (ImageView) itemview.findViewById(R.id.img_head);
            tvName = (TextView) itemview.findViewById(R.id.tv_name);
            tvSignTime = (TextView) itemview.findViewById(R.id.tv_time);
            tvTimes = (TextView) itemview.findViewById(R.id.tv_times);
        }

        void bind(SignGroupMember signGroupMember, int position) {
            // Every row goes through Glide, even with an empty image URL; img_myhead_list is the
            // drawable used when loading fails.
            Glide.with(itemView.getContext()).load(signGroupMember.getHeadImg()).error(R.drawable.img_myhead_list).into(imgHead);
            tvTimes.setText(signGroupMember.getSigninCount() + ""); //签到次数

            if (StringUtils.isEmpty(signGroupMember.getNickName())) {
                tvName.setText("-");
            } else if (signGroupMember.getNickName().length() > 6) {
                // Nicknames over 6 characters show their first 6 followed by "...", e.g.
                // "abcdefgh" becomes "abcdef...". The length check above keeps substring(0, 6)
                // within bounds.
                tvName.setText(signGroupMember.getNickName().substring(0, 6) + "...");
            } else {
                tvName.setText(signGroupMember.getNickName());
            }

            if (!StringUtils.isEmpty(signGroupMember.getGmtTodaySignin())) {
                //获得时间戳转化成时间
                SimpleDateFormat s = new SimpleDateFormat("HH:mm");
                // Expects decimal epoch milliseconds, formatted in the device's default time zone,
                // as in the activity header.
                Long time = Long.parseLong(signGroupMember.getGmtTodaySignin());
                String hm = s.format(time);
                tvSignTime.setText(hm);
            } else {
                tvSignTime.setText("-");
            }

            // Positions are shifted by the missing header entry: position 0 is the second member
            // overall and gets ic_second, and position 1 gets ic_third. Each branch sets both
            // tvNum and imgRank visibility, so a recycled row never keeps the other rank style.
            if (position == 0) {
                tvNum.setVisibility(View.GONE);
                imgRank.setVisibility(View.VISIBLE);
                imgRank.setBackgroundResource(R.drawable.ic_second);
            } else if (position == 1) {
                tvNum.setVisibility(View.GONE);
                imgRank.setVisibility(View.VISIBLE);
                imgRank.setBackgroundResource(R.drawable.ic_third);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                imgRank.setVisibility(View.GONE);
                // From position 2 on, the shown rank is position + 2; for example, position 2
                // shows "4" and position 5 shows "7".
                int rank = position + 2;
                tvNum.setText(rank + "");
            }
        }
    }
}
