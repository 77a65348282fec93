/*
 * Binds courses into course cards in a plain RecyclerView, using one card layout for every
 * position; the class is marked deprecated. Each bind shows the cover, a learner count, the course
 * name and the first edition's prices. The item list is set by reference without notification, so
 * callers must refresh the adapter after setItems.
 */
package com.valrevio.kdtk.main.body.course;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.RoundTopDoubleCornersTransformation;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Editions;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class MockCourseGridRecyclerAdapter extends RecyclerView.Adapter<MockCourseGridRecyclerAdapter.ViewHolder> {

    /**
     * Starts empty, so the item count is 0 until setItems is called.
     */
    private List<Course> items = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public MockCourseGridRecyclerAdapter() {
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Course> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself and sends no change notification.
     */
    public void setItems(List<Course> items) {
        this.items = items;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_course_layout_new, parent, false), listener);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once and rewrites each of them on every bind, since holders are
     * reused.
     */
    static final class ViewHolder extends ClickableViewHolder {

        private Context context;
        private ImageView ivMain;

        private TextView imgTag;
        private TextView tvTitle;
        private TextView tvLearnProgess;
        private TextView tvLiveTime;
        private TextView tvFreePrice;
        private TextView tvLearnNum;
        private TextView tvPrice;
        private TextView tvSalePrice;

        ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            this.context = itemView.getContext();
            ivMain = (ImageView) itemView.findViewById(R.id.it_iv_main);

            imgTag = (TextView) itemView.findViewById(R.id.it_iv_tag);
            tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
            tvLearnProgess = (TextView) itemView.findViewById(R.id.it_tv_learn_progess);
            tvLiveTime = (TextView) itemView.findViewById(R.id.it_tv_live_time);
            tvFreePrice = (TextView) itemView.findViewById(R.id.it_tv_price_free);
            tvLearnNum = (TextView) itemView.findViewById(R.id.tv_learn_people_num);
            tvPrice = (TextView) itemView.findViewById(R.id.it_tv_price);
            tvSalePrice = (TextView) itemView.findViewById(R.id.it_tv_sale_price);
            setOnItemViewClickListener();
        }

        void bind(Course course) {
            // Progress, live time and tag are hidden on every bind because this card never fills
            // them.
            tvLearnProgess.setVisibility(View.GONE);
            tvLiveTime.setVisibility(View.GONE);
            imgTag.setVisibility(View.GONE);
            // 加载课程图片
            Glide.with(context).load(course.getCoverImg())
                .bitmapTransform(new RoundTopDoubleCornersTransformation(context, 2))
                .into(ivMain);

            // Counts above 1000 are shown in units of 10000 as a raw double; for example, 12345
            // gives 1.2345万人正在学, and 800 gives 800人正在学.
            int learnNum = course.getMemberCount();
            if (learnNum > 1000) {
                double newNum = (double) learnNum / 10000;
                tvLearnNum.setText(newNum + "万人正在学");
            } else {
                tvLearnNum.setText(learnNum + "人正在学");
            }
            // The title comes from the course name, so it is set even when there are no editions.
            tvTitle.setText(course.getName());

            //获取版本信息
            if (course.getEditions().size() > 0) {
                // Only the first edition is used. A course with no editions shows no prices.
                Editions editions = course.getEditions().get(0);
                tvPrice.setText("¥" + editions.getpresidentPriceYuan());
                // The strike-through flag below is added to the existing paint flags.
                tvSalePrice.setText("¥" + editions.getOriginalPriceYuan());
                //添加中横线
                tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Free editions show only the free label. Paid editions show the price, and show
                // the original price only when isShowOriginal is false.
                if (editions.getIsFree()) {
                    tvFreePrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                } else {
                    tvFreePrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    if (editions.isShowOriginal())
                        tvSalePrice.setVisibility(View.GONE);
                    else
                        tvSalePrice.setVisibility(View.VISIBLE);
                }
            } else {
                // Hides all price views so a recycled card never shows the previous course's
                // prices.
                tvFreePrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvSalePrice.setVisibility(View.GONE);
            }


        }

    }

}
