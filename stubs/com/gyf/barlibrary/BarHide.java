/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), not served: the bar-hiding mode passed to ImmersionBar.hideBar. */
package com.gyf.barlibrary;

/**
 * Which system bar {@link ImmersionBar#hideBar(BarHide)} hides.
 */
public enum BarHide {
    /** Hides the navigation bar; it comes back for a moment on a swipe from the edge. */
    FLAG_HIDE_NAVIGATION_BAR
}
