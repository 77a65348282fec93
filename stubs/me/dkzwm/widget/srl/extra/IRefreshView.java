/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: IRefreshView, the
 * interface a refresh header implements (the project's AnimClassicHeader, the built-in ClassicHeader). */
package me.dkzwm.widget.srl.extra;

import android.view.View;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * A refresh header. SmoothRefreshLayout adds {@link #getView()} above its content and calls the
 * on* methods as the refresh goes through its states (SmoothRefreshLayout.SR_STATUS_*).
 */
public interface IRefreshView<T extends IIndicator> {
    byte TYPE_HEADER = 0;
    byte TYPE_FOOTER = 1;

    int getType();

    View getView();

    /** Header is back at rest, the refresh cycle is over. */
    void onReset(SmoothRefreshLayout layout);

    /** The header starts to be pulled out. */
    void onRefreshPrepare(SmoothRefreshLayout layout);

    void onRefreshBegin(SmoothRefreshLayout layout, T indicator);

    void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful);

    /** Called on every position change, with the layout's current SR_STATUS_* value. */
    void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator);
}
