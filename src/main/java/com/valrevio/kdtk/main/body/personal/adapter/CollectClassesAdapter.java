/*
 * Shows the user's favorited courses as cards, in a list or a grid, on top of
 * LoadMoreRecyclerAdapter. The base class gets the row count from getPlainItemCount and hands row
 * creation and binding to the plain hooks here. When the adapter is attached to a grid, it makes
 * the footer row span the whole width. Each card takes its cover, learner count and prices from
 * the course's reference and from the first of its editions. The click listener is handed to each
 * holder when the holder is created, so it must be set before rows are built.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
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
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.CollectCourse;

import java.util.ArrayList;
import java.util.List;

public class CollectClassesAdapter extends LoadMoreRecyclerAdapter<CollectClassesAdapter.ViewHolder> {
    /**
     * The rows to show; it starts as an empty list so the count is zero before any data arrives.
     */
    private List<CollectCourse> courseLists = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public CollectClassesAdapter() {
    }

    public void setItemClickListener(OnRecyclerItemClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Keeps the caller's list by reference and does not notify here, so the caller must refresh
     * the adapter afterwards; a null list would fail in getPlainItemCount.
     */
    public void setCourseLists(List<CollectCourse> courseLists) {
        this.courseLists = courseLists;
    }

    @Override
    public int getPlainItemCount() {
        return courseLists.size();
    }

    @Override
    public CollectClassesAdapter.ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed in at creation time, so holders built before setItemClickListener
        // is called keep the earlier value.
        return new CollectClassesAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_layout_new, parent, false)
                , listener);
    }

    @Override
    public void onBindPlainViewHolder(CollectClassesAdapter.ViewHolder holder, int position) {
        holder.bind(courseLists.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is only installed if a GridLayoutManager is already set when the adapter is
        // attached; a layout manager set later gets no footer span.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the footer takes both columns while each course
                    // takes one.
                    return isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    // 424242 is the footer view type of LoadMoreRecyclerAdapter
    private boolean isFooter(int position) {
        return getItemViewType(position) == 424242;
    }

    final class ViewHolder extends ClickableViewHolder {
        private android.content.Context context;
        private ImageView ivMain;
        private TextView imgTag;
        private TextView tvTitle;
        private TextView tvLearnProgess;
        private TextView tvLiveTime;
        private TextView tvFreePrice;
        private TextView tvLearnNum;
        private TextView tvPrice;
        private TextView tvSalePrice;

        /**
         * The views are looked up once per holder; click handling is then registered through the
         * base holder with the listener given here.
         */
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

        void bind(CollectCourse collectCourse) {
            // These views are never used for favorites, and they are hidden again on every bind
            // because recycled holders may have shown them.
            tvLearnProgess.setVisibility(View.GONE);
            tvLiveTime.setVisibility(View.GONE);
            imgTag.setVisibility(View.GONE);
            Glide.with(context)
                    .load(collectCourse.getReference().getCoverImg())
                    .bitmapTransform(new RoundTopDoubleCornersTransformation(context, 2))
                    .into(ivMain);

            int learnNum = collectCourse.getReference().getMemberCount();
            // Counts above ten thousand are shown in units of 万, for example 25000 becomes 2.5 and
            // reads "2.5万人正在学". Exactly 10000 takes the else branch and reads "10000人正在学".
            if (learnNum > 10000) {
                double wanNum = learnNum / 10000.0;
                tvLearnNum.setText(wanNum + "万人正在学");
            } else {
                tvLearnNum.setText(learnNum + "人正在学");
            }
            // Title and prices come from the first edition, and only when at least one edition
            // exists.
            if (collectCourse.getReference().getEditions().size() > 0) {
                CollectCourse.ReferenceBean.EditionsBean editionsBean = collectCourse.getReference().getEditions().get(0);
                tvTitle.setText(collectCourse.getReference().getName());
                tvPrice.setText("¥" + editionsBean.getPresidentPriceYuan());
                tvSalePrice.setText("¥" + editionsBean.getOriginalPriceYuan());
                // setFlags replaces the paint's whole flag set with strike-through alone, which
                // marks the original price as crossed out.
                tvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A president price of zero shows only the free label and hides both price texts.
                if(editionsBean.getPresidentPrice() == 0){
                    tvFreePrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                } else {
                    tvFreePrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    // A paid course with an original price of zero shows no struck-through price.
                    if(editionsBean.getOriginalPrice() == 0){
                        tvSalePrice.setVisibility(View.GONE);
                    } else {
                        tvSalePrice.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


}
