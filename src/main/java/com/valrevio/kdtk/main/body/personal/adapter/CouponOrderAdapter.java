/*
 * Shows the coupons selectable on an order page in a plain RecyclerView with no load-more rows,
 * using the same item_coupon_list layout as the personal-center list. Setters supply the list and
 * a click listener, which each new holder captures when it is created. Binding fills the name,
 * price, validity period and type label as the other coupon card does. It then shows the "不使用优惠券"
 * row only on the entry flagged as first. Started and suitable coupons are drawn normally, with a
 * check mark when selected; all others are gray with no mark.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.MyCouponModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-优惠券Adapter-在订单页面显示时使用
 */

public class CouponOrderAdapter extends RecyclerView.Adapter<CouponOrderAdapter.ViewHolder> {
    /**
     * Passed to each holder in onCreateViewHolder, so it must be set before rows are created;
     * existing holders keep the listener they were given.
     */
    private OnRecyclerItemClickListener listener;
    private List<MyCouponModel> couponModelLists = new ArrayList<>();

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller must refresh the adapter, and the list must be non-null
     * because getItemCount calls size() on it.
     */
    public void setCouponModelLists(List<MyCouponModel> couponModelLists) {
        this.couponModelLists = couponModelLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(couponModelLists.get(position));
    }

    @Override
    public int getItemCount() {
        return couponModelLists.size();
    }

    /**
     * Static, so it holds no adapter reference; taps go through the listener passed to
     * ClickableViewHolder.
     */
    static final class ViewHolder extends ClickableViewHolder {
        private TextView tv_points;// 价格前一部分
        private TextView tv_points_one;// 单位
        private TextView tv_subject_name;// 题库名称
        private TextView tv_first_title;// 第一级
        private TextView tv_danwei;// 单位
        private TextView tv_price;// 价格
        private TextView tv_price_point;// 价格点几
        private ImageView img_selected;// 状态
        private TextView tv_bottom_time;// 时间
        private TextView tv_bottom_title;// 底部标题
        private Context context;
        private LinearLayout rlBackroundUp;// 布局
        /**
         * Row offering to use no coupon, made visible only on the item flagged by isFrist.
         */
        private LinearLayout ll_not_use;// 布局

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            context = itemView.getContext();
            ll_not_use = (LinearLayout) itemView.findViewById(R.id.ll_not_use);
            rlBackroundUp = (LinearLayout) itemView.findViewById(R.id.rl_backround_up);
            tv_points = (TextView) itemView.findViewById(R.id.tv_points);
            tv_points_one = (TextView) itemView.findViewById(R.id.tv_points_one);
            tv_subject_name = (TextView) itemView.findViewById(R.id.tv_subject_name);
            tv_first_title = (TextView) itemView.findViewById(R.id.tv_first_title);
            tv_danwei = (TextView) itemView.findViewById(R.id.tv_danwei);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_point = (TextView) itemView.findViewById(R.id.tv_price_point);
            img_selected = (ImageView) itemView.findViewById(R.id.img_selected);
            tv_bottom_time = (TextView) itemView.findViewById(R.id.tv_bottom_time);
            tv_bottom_title = (TextView) itemView.findViewById(R.id.tv_bottom_desc);
            setOnItemViewClickListener();
        }

        void bind(MyCouponModel myCouponModel) {
            tv_first_title.setText(myCouponModel.getCouponName());

            new DecimalFormat("#.#");
            double price1 = myCouponModel.getCouponBillYuan();// 用于转换
            // The whole part is truncated and the tenths digit is the last digit of truncated
            // price1*10: 0.95 shows "0" and ".9", and 8.0 shows "8" and ".0".
            tv_price.setText(((int) price1) * 10 / 10 + "");// 价格
            tv_price_point.setText("."+((int)(price1*10))%10);// 点几的价格
            tv_bottom_title.setText(myCouponModel.getCouponDescription());// 底部标题
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Both timestamps must parse as decimal epoch milliseconds, otherwise Long.parseLong
            // throws NumberFormatException; they are formatted in the device's default time zone.
            String time_start = sdf.format(Long.parseLong(myCouponModel.getGmtStart()));
            String time_end = sdf.format(Long.parseLong(myCouponModel.getGmtEnd()));
            // Splitting on "-" keeps "dd HH:mm:ss" as the third piece, so each end reads
            // "yyyy.MM.dd HH:mm:ss". The ends are joined with "-" without spaces, unlike the " - "
            // used by CouponAdapter.
            String strt_time = time_start.split("-")[0] + "." + time_start.split("-")[1] + "." + time_start.split("-")[2];
            String end_time = time_end.split("-")[0] + "." + time_end.split("-")[1] + "." + time_end.split("-")[2];
            tv_bottom_time.setText(strt_time + "-" + end_time);// 时间
            if (myCouponModel.getCouponType() == 1 || myCouponModel.getCouponType() == 2) {
                tv_subject_name.setText("课程券");
            } else {
                tv_subject_name.setText("题库券");
            }

            // Set in both directions because a recycled holder would otherwise keep the row from
            // the first item it showed.
            if (myCouponModel.isFrist()) {// 带首项标识时显示“不使用优惠券”

                ll_not_use.setVisibility(View.VISIBLE);// 不使用优惠券
            } else {
                ll_not_use.setVisibility(View.GONE);// 不使用优惠券
            }

            // Both flags must equal 1, so for example started 1 with suitable 0 takes the gray
            // branch. Selection only affects the check mark in this branch, so a selected coupon
            // that cannot be used shows no mark.
            if (myCouponModel.getStarted() == 1 && myCouponModel.getSuitable() == 1) {// 可用
                if (myCouponModel.isSelected()) {
                    img_selected.setVisibility(View.VISIBLE);
                } else {
                    img_selected.setVisibility(View.GONE);
                }
                // Every text color is set here and again in the else branch, so a recycled card
                // never keeps colors from the other state.
                rlBackroundUp.setBackground(context.getResources().getDrawable(R.drawable.icon_coupon_valid_up));// 背景
                tv_points.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_points_one.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_subject_name.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_danwei.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_price.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_price_point.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_first_title.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tv_bottom_time.setTextColor(context.getResources().getColor(R.color.appTextBlackSix));
                tv_bottom_title.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));

            } else {// 不可用

                img_selected.setVisibility(View.GONE);
                img_selected.setVisibility(View.GONE);
                rlBackroundUp.setBackground(context.getResources().getDrawable(R.drawable.icon_coupon_expiration_up));// 背景
                tv_points.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_points_one.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_subject_name.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_danwei.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_price.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_price_point.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_first_title.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_bottom_time.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));
                tv_bottom_title.setTextColor(context.getResources().getColor(R.color.coupon_gray_unuseless));

            }
        }
    }
}
