/*
 * A grid adapter that shows each int code point as centred 24sp text in a 44dp-high TextView built
 * in code, with no layout file. bindData swaps the whole array and redraws the grid.
 */
package com.valrevio.kdtk.main.body.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * 直播聊天的表情面板: 每格把一个 Unicode 码点显示为文字 (EmojiUtil.imgs)
 */
public class EmojiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty array so getCount works before the first bindData.
     */
    private int[] codePoints = new int[0];

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void bindData(int[] codePoints) {
        // The given array is kept as is and must not be null, because getCount reads its length.
        this.codePoints = codePoints;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return codePoints.length;
    }

    @Override
    public Object getItem(int position) {
        return codePoints[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter hands out is a TextView it created, so the cast holds for
        // recycled views.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtils.dp2px(context, 44)));
        }
        // Character.toChars yields a surrogate pair for code points above U+FFFF, so emoji outside
        // the basic plane still render as one glyph.
        textView.setText(new String(Character.toChars(codePoints[position])));
        return textView;
    }
}
