/*
 * Lists coupon strings, one per row. onBindViewHolder puts coupons.get(position) into the row's
 * text view, and getItemCount uses the list's size. The click listener is handed to each holder
 * when it is created, so it has to be set before the list creates its rows.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;

import java.util.List;

/**
 * 优惠券列表适配器
 */

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private Context mContext;
    private List<String> coupons;
    private OnRecyclerItemClickListener listener;
    private int checkedPosition = -1;

    public CouponAdapter(Context context, List<String> coupons) {
        mContext = context;
        this.coupons = coupons;
    }

    /**
     * Holders created before this call keep the listener they were built with.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder couponViewHolder, int position) {

        // Bound on every rebind, including the full rebind triggered by setCheckedPosition.
        couponViewHolder.tvCoupon.setText(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    final class CouponViewHolder extends ClickableViewHolder {
        private View mView;
        TextView tvCoupon;

        CouponViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_text);
            setOnItemViewClickListener();
        }
    }
}
