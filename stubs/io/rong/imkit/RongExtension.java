/* Stand-in for RongCloud IMKit 2.x RongExtension (io.rong.imkit), not served: the chat input bar that
 * hosts plugins; here only the view type plugins receive. */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The conversation input bar that plugins are clicked from.
 */
public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
