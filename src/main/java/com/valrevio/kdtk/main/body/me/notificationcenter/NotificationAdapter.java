/*
 * Feeds a RecyclerView with notification rows, each showing a time, a Glide-loaded image, a title
 * and a content text taken from one MockModel.Notification. The rows come from the items list.
 * Callers get that list with getItems, change it in place and then call the matching notify method
 * themselves. The load-more base class asks for counts, holders and bindings through its
 * plain-prefixed hooks, which here map directly onto items.
 */
package com.valrevio.kdtk.main.body.me.notificationcenter;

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
import com.valrevio.kdtk.main.model.MockModel;

import java.util.ArrayList;
import java.util.List;

final class NotificationAdapter extends LoadMoreRecyclerAdapter<NotificationAdapter.ViewHolder> {
    static final class ViewHolder extends ClickableViewHolder {

        private TextView tvTime;

        private ImageView ivMain;

        private TextView tvTitle;

        private TextView tvContent;

        /**
         * Finds the four row views once per holder, so bind only has to set values each time a
         * recycled holder is reused.
         */
        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);

            tvTime = (TextView) itemView.findViewById(R.id.it_tv_time);

            ivMain = (ImageView) itemView.findViewById(R.id.it_iv_main);

            tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);

            tvContent = (TextView) itemView.findViewById(R.id.it_tv_content);

            setOnItemViewClickListener();
        }

        /**
         * Every field is set on each bind, so a reused row never shows text or an image left over
         * from an earlier notification.
         */
        void bind(MockModel.Notification notification) {
            tvTime.setText(notification.time);
            Glide.with(itemView.getContext()).load(notification.imgUrl).into(ivMain);
            tvTitle.setText(notification.title);
            tvContent.setText(notification.content);
        }
    }

    private List<MockModel.Notification> items = new ArrayList<>();

    /**
     * This is read only when a holder is created, so setItemClickListener must run before the
     * first rows are laid out. Holders made earlier keep the listener they were built with.
     */
    private OnRecyclerItemClickListener listener;

    void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so a change made by the caller shows up only after that
     * caller notifies the adapter.
     */
    List<MockModel.Notification> getItems() {
        return items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.it_ac_notification_center_notification, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        // position is used directly as an index into items, so it must lie between 0 and
        // getPlainItemCount() minus one.
        holder.bind(items.get(position));
    }

}
