/*
 * Shows coupon courses in a RecyclerView, one row per CouponCourse. Each row has the course's sale
 * image and a countdown to the sale deadline, split into hours, minutes and seconds. Every row is
 * inflated with the shared click listener and bound by position from the stored list.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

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
import com.valrevio.kdtk.main.model.CouponCourse;
import com.valrevio.kdtk.main.model.TimeInterval;

import java.util.ArrayList;
import java.util.List;

final class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private List<CouponCourse> items = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public CouponAdapter() {
    }

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView of the change.
     */
    void setItems(List<CouponCourse> items) {
        this.items = items;
    }

    List<CouponCourse> getItems() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is taken when a holder is created, so it must be set before rows are first
        // created to reach them.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.it_fr_all_course_rv_coupon, parent, false),
                listener);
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
        private ImageView ivMain;
        private TextView tvHour;
        private TextView tvMinute;
        private TextView tvSecond;
        private TextView tvPlainText;


        ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);

            ivMain = (ImageView) itemView.findViewById(R.id.it_iv_main);
            tvHour = (TextView) itemView.findViewById(R.id.it_tv_counter_hour);
            tvMinute = (TextView) itemView.findViewById(R.id.it_tv_counter_minute);
            tvSecond = (TextView) itemView.findViewById(R.id.it_tv_counter_second);


            setOnItemViewClickListener();
        }

        void bind(CouponCourse coupon) {
            // 加载并显示图片
            (Glide.with(itemView.getContext())
                    .load(coupon.getSaleImg()))
                    .into(ivMain);

            // The interval is read once per bind and written as fixed text, so the digits change
            // only when the row is bound again.
            TimeInterval interval = coupon.getTimeToSaleDeadline();


            // Each part is clamped at zero and padded to two digits: 7 h, 5 min and -3 s give
            // "07", "05", "00"; more than 99 hours gives three digits, since %02d sets only a
            // minimum width.
            String hourStr = String.format("%02d", interval.getNumHours() > 0 ? interval.getNumHours() : 0);
            String minStr = String.format("%02d", interval.getMinute() > 0 ? interval.getMinute() : 0);
            String secStr = String.format("%02d", interval.getSecond() > 0 ? interval.getSecond() : 0);


            tvHour.setText(hourStr);
            tvMinute.setText(minStr);
            tvSecond.setText(secStr);

        }
    }
}
