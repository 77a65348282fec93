/*
 * Renders the user's course list as grid cells on top of a load-more base adapter, which calls the
 * "plain" methods for data rows and adds its own footer row. The adapter keeps whatever list
 * setItems hands it, and the fragment passes it the presenter's own accumulating list, so pages
 * appended there appear after a range notification without another setItems call. When attached to
 * a grid, onAttachedToRecyclerView makes the footer fill a whole row. Each ViewHolder caches its
 * child views once, and bind resets and then sets their visibility from the course's status, type
 * and live state.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.mycourse;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.RoundTopDoubleCornersTransformation;
import com.valrevio.kdtk._backbone.customview.ratioimageview.TopRoundRectImageView;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.MyCourse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends LoadMoreRecyclerAdapter<MyCourseAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getPlainItemCount returns 0 before the first setItems.
     */
    private List<MyCourse> items = new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    private static final String TAG = "MyCourseAdapter";

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    List<MyCourse> getItems() {
        return items;
    }

    /**
     * Stores the reference as given, so later additions to the same list object become visible
     * once the matching notify call is made.
     */
    public void setItems(List<MyCourse> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when a holder is created, so setItemClickListener must run
        // before the RecyclerView creates holders; the fragment sets it before setAdapter.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_layout_my, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // With the fragment's span count of 2, the footer gets 2 spans and fills its own row,
            // while each course gets 1, giving two courses per row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    // 424242 is the view type of the load-more footer
    private boolean isFooter(int position) {
        return getItemViewType(position) == 424242;
    }

    /**
     * Holds cached child views; holders are recycled across positions, so bind must set every
     * view's state rather than relying on earlier values.
     */
    static final class ViewHolder extends ClickableViewHolder {
        private Context context;

        private TopRoundRectImageView ivMain;
        private TextView tvTitle;
        private TextView tvLearnProgess;
        private TextView tvLearnNum;
        private TextView tvLiveTime;
        private TextView tvTag;
        private TextView tvFreePrice;
        private TextView tvPrice;
        private TextView tvSalePrice;
        private ViewGroup rlOutDate;

        ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            // Kept for the image transformation and for resolving colors in bind.
            this.context = itemView.getContext();
            this.ivMain = (TopRoundRectImageView) itemView.findViewById(R.id.it_iv_main);
            this.tvTag = (TextView) itemView.findViewById(R.id.it_iv_tag);
            this.tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
            this.tvLearnProgess = (TextView) itemView.findViewById(R.id.it_tv_learn_progess);
            this.tvLiveTime = (TextView) itemView.findViewById(R.id.it_tv_live_time);
            this.tvFreePrice = (TextView) itemView.findViewById(R.id.it_tv_price_free);
            this.tvLearnNum = (TextView) itemView.findViewById(R.id.tv_learn_people_num);
            this.tvPrice = (TextView) itemView.findViewById(R.id.it_tv_price);
            this.rlOutDate = (ViewGroup) itemView.findViewById(R.id.rl_out_date);
            this.tvSalePrice = (TextView) itemView.findViewById(R.id.it_tv_sale_price);
            setOnItemViewClickListener();
        }

        /**
         * Cover loading is asynchronous through Glide; the text and visibility updates below run
         * immediately.
         */
        void bind(MyCourse course) {
            Glide.with(itemView.getContext())
                    .load(course.getCourse().getCoverImg())
                    .bitmapTransform(new RoundTopDoubleCornersTransformation(context, 2))
                    .into(ivMain);

            this.tvTitle.setText(course.getCourse().getName());
            this.tvLearnProgess.setText("学习进度: "+course.getWatchProgress()+"%");
            // Price fields and the learner count are always hidden in this list, whatever the
            // course type.
            this.tvFreePrice.setVisibility(View.GONE);
            this.tvLearnNum.setVisibility(View.GONE);
            this.tvPrice.setVisibility(View.GONE);
            this.tvSalePrice.setVisibility(View.GONE);

            // Both branches set rlOutDate explicitly, so a recycled holder does not keep the
            // previous course's visibility.
            if(course.getCourse().getStatus().equals("2")){
                this.rlOutDate.setVisibility(View.VISIBLE);
            }else{
                this.rlOutDate.setVisibility(View.GONE);
            }

            if(course.getCourse().getCourseType().equals("1")){   //从录播课来
                tvTag.setVisibility(View.GONE);
                tvLearnProgess.setVisibility(View.VISIBLE);
                tvLiveTime.setVisibility(View.GONE);

            }else if(course.getCourse().getCourseType().equals("2")){  //直播课来

                // Live courses show a schedule line instead of the progress text.
                tvLearnProgess.setVisibility(View.GONE);
                if(course.getIs_live().equals("2")){       //非直播
                    tvTag.setVisibility(View.GONE);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    // Upcoming and ended sessions use colorPrimary, and a running session uses
                    // liveCourseRed.
                    tvLiveTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    // getNextTime is parsed as epoch milliseconds and formatted twice in the
                    // device time zone, joined by a space; for example, a value of 0 read in UTC
                    // gives "01-01 00:00". A non-numeric value makes Long.parseLong throw
                    // NumberFormatException during bind.
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                    String time_ = format.format(Long.parseLong(course.getNextTime()));
                    String time_1 = format1.format(Long.parseLong(course.getNextTime()));
                    tvLiveTime.setText("下次直播时间: "+time_.replace(".","-")+" "+time_1);

                }else if(course.getIs_live().equals("1")){  // 正在直播
                    tvTag.setVisibility(View.GONE);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    tvLiveTime.setTextColor(context.getResources().getColor(R.color.liveCourseRed));
                    tvLiveTime.setText("正在直播");

                }else if(course.getIs_live().equals("0")){ // 直播结束
                    tvTag.setVisibility(View.GONE);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    tvLiveTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvLiveTime.setText("已结束,可回放");
                }
            }
        }
    }

}
