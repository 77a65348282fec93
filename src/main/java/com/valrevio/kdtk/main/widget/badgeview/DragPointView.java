/*
 * A TextView styled entirely in code as a badge: at least 16 dp square, with centred white 10 sp
 * text. Its red rounded background has a corner radius of half the minimum size, so a single digit
 * shows as a circle and wider text as a pill.
 */
package com.valrevio.kdtk.main.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * Red round badge with a white count; longer texts stretch it into a pill.
 */
public class DragPointView extends AppCompatTextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 16 dp minimum applies in both directions. Width grows only when the text plus 4 dp
        // of side padding needs more.
        int size = UiUtils.dp2px(context, 16);
        setMinWidth(size);
        setMinHeight(size);
        setGravity(Gravity.CENTER);
        // Without font padding, the small text centres vertically in the 16 dp height.
        setIncludeFontPadding(false);
        int padding = UiUtils.dp2px(context, 4);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF43530);
        background.setCornerRadius(size / 2f);
        setBackground(background);
    }
}
