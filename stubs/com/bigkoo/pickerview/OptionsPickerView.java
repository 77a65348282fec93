/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served: OptionsPickerView, a
 * bottom dialog with a title bar (取消 / title / 确定) and a NumberPicker over one list of options.
 * Built in code, no resources. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Made with {@link Builder}; {@link #setPicker(List)} gives the options (shown by toString()),
 * {@link #show()} opens it. 确定 reports the picked index as options1 (options2/3 are 0, v is null).
 */
public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final NumberPicker mPicker;
    private final OnOptionsSelectListener mListener;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        int padding = dp(context, 15);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消", padding);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setText(builder.titleText);
        TextView submit = button(context, "确定", padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        // On Android 9 and older, the colour and text size set on the Builder are dropped.
        // Android-PickerView's own wheel draws its rows itself, so it applies both settings on
        // every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (builder.textColorCenter != 0) {
                mPicker.setTextColor(builder.textColorCenter);
            }
            if (builder.contentTextSize > 0) {
                mPicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
        }
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.gravity = Gravity.CENTER_HORIZONTAL;
        plp.topMargin = plp.bottomMargin = padding;
        root.addView(mPicker, plp);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(mPicker.getValue(), 0, 0, null);
                }
                mDialog.dismiss();
            }
        });
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xFF057DFF);
        button.setText(text);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The options, first one selected. */
    public void setPicker(List<T> options) {
        String[] values = new String[options.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(options.get(i));
        }
        // shrink before swapping the values, NumberPicker checks the range against them
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, values.length - 1));
        mPicker.setDisplayedValues(values.length == 0 ? null : values);
        mPicker.setValue(0);
    }

    public void show() {
        mDialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** NumberPicker rows have a fixed spacing; the multiplier is not applied. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** Colour of the selected row (applied on Android 10+, where NumberPicker allows it). */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Row text size in sp (applied on Android 10+). */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
