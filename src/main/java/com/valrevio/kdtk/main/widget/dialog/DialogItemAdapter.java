/*
 * Backs a list of single-line text rows. getView reuses the recycled TextView when one is given;
 * otherwise it builds one from the row height in dp and the text size in sp. It then sets the text
 * and picks the colour by comparing the row with mCheckedPosition. setCheckedPosition only stores
 * the index, so the new colour shows on a row only when getView next runs for it, such as after
 * notifyDataSetChanged.
 */
package com.valrevio.kdtk.main.widget.dialog;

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
 * Rows of the player's side menu; the checked row is drawn in the primary colour.
 * type "1" lists play speeds (shown as "1.5X"), any other type shows the items as they are.
 */
public class DialogItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;
    private final String mType;
    private final int mRowHeightDp;
    private final int mTextSizeSp;
    private final int mTextColor;
    private int mCheckedPosition;

    public DialogItemAdapter(Context context, String[] items, int checkedPosition, String type) {
        // Defaults are 50dp rows and 15sp text, with unchecked rows in 0xFF333333.
        this(context, items, checkedPosition, type, 50, 15, 0xFF333333);
    }

    /**
     * Rows rowHeightDp high with textSizeSp text; the rows not checked are drawn in textColor.
     */
    protected DialogItemAdapter(Context context, String[] items, int checkedPosition, String type,
                                int rowHeightDp, int textSizeSp, int textColor) {
        this.mContext = context;
        this.mItems = items;
        this.mCheckedPosition = checkedPosition;
        this.mType = type;
        this.mRowHeightDp = rowHeightDp;
        this.mTextSizeSp = textSizeSp;
        this.mTextColor = textColor;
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
        // Layout params, gravity and text size are set only on a new view; a recycled view keeps
        // the ones it was made with, which are the same for every row.
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(mContext, mRowHeightDp)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        }
        // With type "1", an item "1.5" shows as "1.5X"; any other type, null included, shows the
        // item unchanged.
        textView.setText("1".equals(mType) ? mItems[position] + "X" : mItems[position]);
        // Text and colour are set on every bind because a recycled row may still carry another
        // row's values. A checked position outside 0..count-1, such as -1, leaves every row in
        // mTextColor.
        textView.setTextColor(position == mCheckedPosition
                ? ContextCompat.getColor(mContext, R.color.colorPrimary) : mTextColor);
        return textView;
    }
}
