/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), not served: a small working replacement that colours
 * the status bar, switches its dark font, lays content under it and pads title bars, through the framework
 * Window / system-UI flags. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Chained settings for one window's system bars; {@link #init()} applies them. Content is laid out
 * behind a (by default transparent) status bar, so title bars given to {@link #titleBar(View)} are
 * padded by the status bar height.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;

    private int mStatusBarColor = Color.TRANSPARENT;
    private Integer mNavigationBarColor;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private boolean mFullScreen;
    private boolean mFitsSystemWindows;
    private BarHide mBarHide;
    private View mTitleBar;
    private View mTitleBarMarginTop;
    private View mStatusBarView;
    /** Views already moved down by this bar, so a second init() does not add the height twice. */
    private View mPaddedTitleBar;
    private View mMarginedTitleBar;

    private ImmersionBar(Activity activity, Window window) {
        mActivity = activity;
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    /** Works on the window of the fragment's activity. */
    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /** Works on the dialog's own window. */
    public static ImmersionBar with(DialogFragment fragment, Dialog dialog) {
        return new ImmersionBar(fragment.getActivity(), dialog.getWindow());
    }

    /** Status bar colour from a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** Status and navigation bar colour from a colour resource. */
    public ImmersionBar barColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        mNavigationBarColor = mStatusBarColor;
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status bar icons (API 23+). Where the system cannot draw dark icons, the status bar is
     * darkened by {@code statusAlpha} instead so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    /** The content also goes under a transparent navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    /** The content root keeps clear of the system bars instead of drawing under them. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /** The view is moved below the status bar: its top padding (and a fixed height) grow by the bar height. */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    /**
     * As {@link #titleBar(View)}. The flag says whether the status bar colour follows the title bar
     * when it is changed later; colour changes are not tracked here, so it has no further effect.
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    /** The view's top margin grows by the status bar height. */
    public ImmersionBar titleBarMarginTop(View view) {
        mTitleBarMarginTop = view;
        return this;
    }

    /** The view becomes exactly as tall as the status bar (a placeholder under it). */
    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        return statusBarView(mWindow.findViewById(viewId));
    }

    /** Names this set of settings; nothing reads it back in this app. */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    /** Applies the settings to the window and the marked views. */
    public void init() {
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusColor = mStatusBarColor;
            if (mDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusColor = ColorUtils.blendARGB(statusColor, Color.BLACK, mDarkFontAlpha);
            }
            mWindow.setStatusBarColor(statusColor);
            if (mFullScreen) {
                mWindow.setNavigationBarColor(Color.TRANSPARENT);
            } else if (mNavigationBarColor != null) {
                mWindow.setNavigationBarColor(mNavigationBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mFullScreen) {
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        if (mFullScreen) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mBarHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        }
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        mWindow.getDecorView().setSystemUiVisibility(uiFlags);

        ViewGroup content = (ViewGroup) mWindow.findViewById(android.R.id.content);
        if (mFitsSystemWindows && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
        int statusBarHeight = getStatusBarHeight(mActivity);
        if (mTitleBar != null && mTitleBar != mPaddedTitleBar) {
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + statusBarHeight,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            mPaddedTitleBar = mTitleBar;
        }
        if (mTitleBarMarginTop != null && mTitleBarMarginTop != mMarginedTitleBar
                && mTitleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleBarMarginTop.getLayoutParams();
            lp.topMargin += statusBarHeight;
            mTitleBarMarginTop.setLayoutParams(lp);
            mMarginedTitleBar = mTitleBarMarginTop;
        }
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = statusBarHeight;
                mStatusBarView.setLayoutParams(lp);
            }
        }
    }

    /** Drops the references to the window's views. */
    public void destroy() {
        mTitleBar = null;
        mTitleBarMarginTop = null;
        mStatusBarView = null;
        mPaddedTitleBar = null;
        mMarginedTitleBar = null;
    }

    /** Whether the screen shows a software navigation bar (the real display is larger than the app area). */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics app = new DisplayMetrics();
        display.getMetrics(app);
        return real.heightPixels > app.heightPixels || real.widthPixels > app.widthPixels;
    }

    /** Navigation bar height in pixels, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        return hasNavigationBar(activity) ? systemDimen(activity.getResources(), "navigation_bar_height") : 0;
    }

    private static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity.getResources(), "status_bar_height");
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
