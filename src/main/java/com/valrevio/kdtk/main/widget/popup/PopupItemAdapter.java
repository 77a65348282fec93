package com.valrevio.kdtk.main.widget.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * Rows of the definition popup; the checked row is drawn in the primary colour.
 */
public class PopupItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;
    private int mCheckedPosition;

    public PopupItemAdapter(Context context, String[] items, int checkedPosition) {
        this.mContext = context;
        this.mItems = items;
        this.mCheckedPosition = checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.mCheckedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(mContext, 36)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        textView.setText(mItems[position]);
        textView.setTextColor(position == mCheckedPosition
                ? ContextCompat.getColor(mContext, R.color.colorPrimary) : 0xFFFFFFFF);
        return textView;
    }
}
