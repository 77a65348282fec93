/*
 * Displays advertised courses as cards with a cover image, a name and two prices. The list and the
 * click listener are supplied through setters. The list must be set before the RecyclerView asks
 * for the item count, because getItemCount calls size on it directly. Each holder looks up its
 * views and context once, and bind loads the cover through Glide with rounded top corners, writes
 * both prices with a ¥ prefix and strikes through the second.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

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
import com.valrevio.kdtk.main.model.AdvertisementCourse;

import java.util.List;

public class IndexCourseActivityAdapter extends RecyclerView.Adapter<IndexCourseActivityAdapter.IndexViewHoler> {
    private OnRecyclerItemClickListener listener;
    /**
     * Null until setAdvertisementCourseLists is called. Setting it sends no change notification to
     * the RecyclerView.
     */
    private List<AdvertisementCourse> advertisementCourseLists;

    public void setAdvertisementCourseLists(List<AdvertisementCourse> advertisementCourseLists) {
        this.advertisementCourseLists = advertisementCourseLists;
    }

    /**
     * Read only in onCreateViewHolder, so existing holders keep the listener they were created
     * with.
     */
    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public IndexViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexViewHoler(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_index_course_activity, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(IndexViewHoler holder, int position) {
        holder.bind(advertisementCourseLists.get(position));
    }

    @Override
    public int getItemCount() {
        return advertisementCourseLists.size();
    }

    final class IndexViewHoler extends ClickableViewHolder {

        private Context context;

        private ImageView imgCourse;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvSalePrice;

        public IndexViewHoler(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            // The item view's context is kept so bind can pass it to Glide and to the corner
            // transformation.
            context = itemView.getContext();
            imgCourse = (ImageView) itemView.findViewById(R.id.it_iv_main);
            tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.it_tv_price);
            tvSalePrice = (TextView) itemView.findViewById(R.id.it_tv_price_sale);
            setOnItemViewClickListener();
        }

        void bind(AdvertisementCourse advertisementCourse) {
            Glide.with(context)
                    .load(advertisementCourse.getCoverImg())
                    .bitmapTransform(new RoundTopDoubleCornersTransformation(context, 2))
                    .into(imgCourse);
            tvTitle.setText(advertisementCourse.getName());
            // it_tv_price shows getPresidentPriceYuan and it_tv_price_sale shows
            // getOriginalPriceYuan, each with a ¥ prefix. For example, a value of 99 reads as
            // "¥99".
            tvPrice.setText("¥" + advertisementCourse.getPresidentPriceYuan());
            tvSalePrice.setText("¥" + advertisementCourse.getOriginalPriceYuan());
            // setFlags replaces all of the paint's flags with the strike-through flag alone,
            // rather than adding it to the flags already set.
            tvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
        }
    }
}
