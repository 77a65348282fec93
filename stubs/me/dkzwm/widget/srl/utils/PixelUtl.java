/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: PixelUtl. */
package me.dkzwm.widget.srl.utils;

import android.content.Context;

public class PixelUtl {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
