/*
 * Binds a list of Order objects to ListView rows. getView reuses rows through a ViewHolder kept in
 * each row's tag, then fills in the icon, order code, creation time, prices, refund and upgrade
 * labels and a subtitle from the order at that position. Some business types use a bundled
 * drawable as the icon and the rest load the order's image, all through Glide with a
 * rounded-corner transform. Row clicks go to an optional OnItemStateClickListener with state 1.
 */
package com.valrevio.kdtk.main.body.personal.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk.main.inter.OnItemStateClickListener;
import com.valrevio.kdtk.main.model.Order;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 类描述：个人订单Adapter
 */

public class PersonalOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as passed in, not copied; getCount, getItem and getView all read from this list by
     * position.
     */
    private List<Order> orderLists;
    private LayoutInflater inflater;
    /**
     * Each adapter instance keeps its own listener. It is read at click time, so it may be set
     * after the adapter is built.
     */
    private OnItemStateClickListener<Order> orderOnItemStateClickListener;

    public void setOrderOnItemStateClickListener(OnItemStateClickListener<Order> orderOnItemStateClickListener) {
        this.orderOnItemStateClickListener = orderOnItemStateClickListener;
    }

    public PersonalOrderAdapter(Context context, List<Order> orderLists) {
        this.context = context;
        this.orderLists = orderLists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderLists.size();
    }

    @Override
    public Object getItem(int position) {
        return orderLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once, then the holder is stored in the
        // row's tag; recycled rows skip the lookups and read the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_personal_order_tiku, parent, false);
            viewHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
            //订单详情
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvVersion = (TextView) convertView.findViewById(R.id.tv_version);
            viewHolder.tvPerPrice = (TextView) convertView.findViewById(R.id.tv_per_price);
            viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvYunFee = (TextView) convertView.findViewById(R.id.tv_yunfei);
            //订单时间
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            //退款
            viewHolder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
            //升级
            viewHolder.tv_shengji = (TextView) convertView.findViewById(R.id.tv_shengji);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Business types 2 and 3 use the ic_titit drawable, 20 uses icon_data, and every other
        // type loads getGoodImg. Each branch loads into imgIcon, so a recycled row gets a new
        // image on every bind.
        if (orderLists.get(position).getBizType() == 2 || orderLists.get(position).getBizType() == 3) {
            Glide.with(context)
                    .load(R.drawable.ic_titit)
                    .transform(new GlideRoundTransform(context, 4))
                    .into(viewHolder.imgIcon);
        } else {
            if(orderLists.get(position).getBizType() == 20) {
                Glide.with(context)
                        .load(R.drawable.icon_data)
                        .transform(new GlideRoundTransform(context, 4))
                        .into(viewHolder.imgIcon);
            } else {
                Glide.with(convertView.getContext())
                        .load(orderLists.get(position).getGoodImg())
                        .transform(new GlideRoundTransform(context, 4))
                        .into(viewHolder.imgIcon);
            }
        }
        viewHolder.tvOrderNum.setText("订单编号:" + orderLists.get(position).getCode());
        // getGmtCreate must be a decimal millisecond timestamp, because parseLong throws on
        // anything else; it is formatted to the minute in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time_ = format.format(Long.parseLong(orderLists.get(position).getGmtCreate()));
        viewHolder.tvTime.setText(time_);
        // Both the unit price and the total show getTotalPriceYuan, and the shipping fee follows
        // in brackets after 含运费.
        viewHolder.tvPerPrice.setText("¥" + orderLists.get(position).getTotalPriceYuan());
        viewHolder.tvTotalPrice.setText("¥" + orderLists.get(position).getTotalPriceYuan());
        viewHolder.tvYunFee.setText("(含运费" + orderLists.get(position).getExpressFeeYuan() + ")");
        // Refund status 2 shows the refund label and business type 6 shows the upgrade label. Both
        // are hidden otherwise, which recycled rows need so a label from an earlier order does not
        // stay visible.
        if (orderLists.get(position).getRefundStatus() == 2) {
            viewHolder.tv_refund.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_refund.setVisibility(View.GONE);
        }
        if (orderLists.get(position).getBizType() == 6) {
            viewHolder.tv_shengji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_shengji.setVisibility(View.GONE);
        }

        // Business type 1 uses the edition name as the subtitle and every other type uses the
        // detail name; both branches make it visible and colour it colorPrimary.
        if (orderLists.get(position).getBizType() == 1) {
            viewHolder.tvVersion.setVisibility(View.VISIBLE);
            viewHolder.tvVersion.setText(orderLists.get(position).getEditionName());
            viewHolder.tvVersion.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.tvVersion.setVisibility(View.VISIBLE);
            viewHolder.tvVersion.setText(orderLists.get(position).getDetailName());
            viewHolder.tvVersion.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        viewHolder.tvTitle.setText(orderLists.get(position).getGoodName());

        // A fresh listener is attached on every bind so a recycled row reports its current
        // position. The null check makes clicks do nothing until a listener is set, and the
        // callback always receives state 1.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (orderOnItemStateClickListener != null) {
                    orderOnItemStateClickListener.onItemStateClickListener(orderLists.get(position), 1);
                }
            }
        });

        return convertView;
    }

    /**
     * Keeps one row's view references so they are looked up only when the row is first inflated.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvVersion;
        LinearLayout llItem;
        TextView tvPerPrice;
        TextView tvTotalPrice;
        TextView tvTime;
        TextView tvOrderNum;
        TextView tvYunFee;
        TextView tv_refund;
        TextView tv_shengji;
    }
}
