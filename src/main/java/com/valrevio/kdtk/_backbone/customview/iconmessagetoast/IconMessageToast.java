/*
 * Builds a custom toast that is centred on the screen and shows a message with an optional icon,
 * using the toast_icon_message layout. make is the only way to get an instance, because the
 * constructor is private. The view is inflated and the Toast is configured once, at construction,
 * so show only has to display the result. Each instance wraps its own Toast object.
 */
package com.valrevio.kdtk._backbone.customview.iconmessagetoast;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;

/**
 * 自定义一种Toast，带有icon和message的Toast
 */
public final class IconMessageToast {

    private Toast toast;

    /**
     * @param icon    传入图片，如果传入NULL，则不显示图片
     * @param message 文字
     */
    public static IconMessageToast make(Context context, @DrawableRes @Nullable Integer icon,
        String message, int duration) {
        return new IconMessageToast(context, icon, message, duration);
    }

    /**
     * @param icon 传入图片，如果传入NULL，则不显示图片
     * @param message 文字
     */
    private IconMessageToast(Context context, @DrawableRes @Nullable Integer icon,
        String message, int duration) {
        View v = View.inflate(context, R.layout.toast_icon_message, null);
        ImageView iv = (ImageView) v.findViewById(R.id.it_iv_main);
        // A null icon sets the ImageView to GONE rather than INVISIBLE, so the icon takes no space
        // and the message stands alone.
        if (icon != null) {
            iv.setImageResource(icon);
        } else {
            iv.setVisibility(View.GONE);
        }
        TextView tv = (TextView) v.findViewById(R.id.it_tv_title);
        tv.setText(message);

        // The Toast is constructed directly and given the inflated view through setView, because a
        // custom layout cannot be supplied through makeText.
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(v);
    }

    public void show() {
        // A null toast does nothing. Because the field is typed Toast, the instanceof test is
        // false for any non-null value, so the toast is handed to VdsAgent.showToast to be
        // displayed.
        if (toast != null) {
            if (!(toast instanceof Toast)) {
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
