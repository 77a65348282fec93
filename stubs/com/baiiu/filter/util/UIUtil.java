/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: UIUtil. */
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {

    /** dp to px. */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
