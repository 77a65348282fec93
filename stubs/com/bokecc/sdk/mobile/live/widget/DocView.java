/* Stand-in for the CC (bokecc) live SDK's DocView (com.bokecc.sdk.mobile.live.widget), not served:
 * the view that draws a live room's document; no document arrives here, so it stays blank. */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the document of a live room or replay.
 */
public class DocView extends View {

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
