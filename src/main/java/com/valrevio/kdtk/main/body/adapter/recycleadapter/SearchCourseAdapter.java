/*
 * Binds course search results into cards showing a cover image, title, learner count and price,
 * inside a LoadMoreRecyclerAdapter that adds a load-more footer after the plain items. The host
 * sets a click listener and a course list, then the base adapter calls onCreatePlainViewHolder and
 * onBindPlainViewHolder for each plain row, and ViewHolder.bind does all of the field mapping.
 * When the adapter is attached to a grid, the footer spans the whole row while each course takes
 * one column.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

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
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Editions;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchCourseAdapter extends LoadMoreRecyclerAdapter<SearchCourseAdapter.ViewHolder> {
    /**
     * Starts empty so getPlainItemCount returns 0 until setItems is called.
     */
    private List<Course> items = new ArrayList<>();
    private OnRecyclerItemClickListener listener;
    private Context mContext;

    public SearchCourseAdapter(Context mContext) {
        this.mContext = mContext;
        items = items;
    }

    /**
     * Call this before rows are created, because each ViewHolder receives the listener when it is
     * built, so holders made earlier keep the listener they were given, which may be null.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show at the next bind.
     */
    List<Course> getItems() {
        return items;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must issue a
     * notify call afterwards for the rows to refresh.
     */
    public void setItems(List<Course> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from
                (parent.getContext()).inflate
                        (R.layout.item_course_layout_new, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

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
            context = itemView.getContext();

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

        /**
         * Progress, live time and tag are hidden again on every bind because a recycled holder may
         * still show them from another row.
         */
        void bind(Course course) {
            tvLearnProgess.setVisibility(View.GONE);
            tvLiveTime.setVisibility(View.GONE);
            imgTag.setVisibility(View.GONE);

            Glide.with(context).load(course.getCoverImg()).bitmapTransform(new RoundTopDoubleCornersTransformation(context, 
                    2)).into(ivMain);
            // Counts above 1000 are shown as a decimal fraction of ten thousand with the 万 suffix,
            // and smaller counts are shown as a plain number.
            int learnNum = course.getMemberCount();
            if(learnNum>1000){
                double tenThousandCount = learnNum / 10000.0;
                tvLearnNum.setText(tenThousandCount + "万人正在学");
            }else{
                tvLearnNum.setText(learnNum + "人正在学");
            }
            tvTitle.setText(course.getName());
            if (course.getEditions().size() > 0) {
                // Only the first edition supplies the prices. A course with no editions shows none.
                Editions editions = course.getEditions().get(0);
                tvPrice.setText("¥" + editions.getpresidentPriceYuan());
                tvSalePrice.setText("¥" + editions.getOriginalPriceYuan());
                // The original price is drawn struck through so it reads as the pre-discount price
                // beside tvPrice.
                tvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A free edition shows only the free label. A paid edition shows the current price
                // and shows the struck original price only when isShowOriginal is false.
                if (editions.getIsFree()) {
                    tvFreePrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                } else {
                    tvFreePrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    if (editions.isShowOriginal()) {
                        tvSalePrice.setVisibility(View.GONE);
                    }else{
                        tvSalePrice.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no editions, all three price views are hidden so a recycled row does not
                // keep an earlier course's price.
                tvFreePrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvSalePrice.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The lookup is installed only if a GridLayoutManager is already set when the adapter
     * attaches, and it replaces any lookup set before. With a span count of 2, each course takes
     * one column and the footer position returns 2, so the footer fills its own row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    // 424242 是底部加载更多的 view type
    private boolean isFooter(int position) {
        return getItemViewType(position) == 424242;
    }
}
