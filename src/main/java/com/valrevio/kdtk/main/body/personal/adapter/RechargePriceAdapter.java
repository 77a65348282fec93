/*
 * Shows a list of RechargePrice options, each row showing a title, a price and a checked or
 * unchecked checkbox drawable that follows the bean's isChecked. Row views are cached in a
 * ViewHolder kept as the view tag. The adapter only reads the selection state, so callers change
 * isChecked on the beans and refresh the list themselves.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.RechargePrice;

import java.util.List;

public class RechargePriceAdapter extends BaseAdapter {
    class ViewHolder {
        TextView tvFirstPrice,tvPrice;
        ImageView imgSate;

    }
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes to the caller's list appear after a refresh.
     */
    private List<RechargePrice> rechargePriceLists;

    public RechargePriceAdapter(List<RechargePrice> list, Context ctx) {

        rechargePriceLists = list;

        context = ctx;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rechargePriceLists.size();
    }

    @Override
    public Object getItem(int i) {
        return rechargePriceLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching it, so the row's layout params come
            // from the AdapterView.
            convertView = inflater.inflate(R.layout.item_recharge_price, viewGroup, false);

            viewHolder.tvFirstPrice = (TextView) convertView.findViewById(R.id.tv_first_price);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_second_price);
            viewHolder.imgSate = (ImageView) convertView.findViewById(R.id.img_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvFirstPrice.setText(rechargePriceLists.get(i).getFirstTitle());
        // Appending "" turns the price into a String, so the text overload of setText is used
        // whatever numeric type getPrice returns.
        viewHolder.tvPrice.setText(rechargePriceLists.get(i).getPrice()+"");
        // Both branches set a drawable, so a recycled row never keeps the previous item's checked
        // state.
        if (rechargePriceLists.get(i).isChecked()){
            viewHolder.imgSate.setBackgroundResource(R.drawable.ic_checkbox_checked);
        }else {
            viewHolder.imgSate.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
        }
        return convertView;
    }
}
