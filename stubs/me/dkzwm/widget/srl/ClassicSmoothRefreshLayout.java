/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: ClassicSmoothRefreshLayout,
 * a SmoothRefreshLayout that starts with a ClassicHeader. */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class ClassicSmoothRefreshLayout extends SmoothRefreshLayout {
    private final ClassicHeader mClassicHeader;

    public ClassicSmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public ClassicSmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicSmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClassicHeader = new ClassicHeader(context);
        setHeaderView(mClassicHeader);
    }

    /** The header created by this layout (still returned after setHeaderView replaced it). */
    public ClassicHeader getDefaultHeader() {
        return mClassicHeader;
    }
}
