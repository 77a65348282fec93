/* Stand-in for the GrowingIO auto-track SDK (com.growingio.android.sdk.agent.VdsAgent), not served: no
 * analytics are collected. The tracking hooks do nothing; the calls that wrap a UI action (show a toast,
 * dialog or popup, load a URL, set a WebChromeClient) still perform that action, because the app routes
 * the action itself through them. */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Static hooks the instrumented code calls. The first argument of a tracking hook is the listener
 * or component that received the event.
 */
public class VdsAgent {

    private VdsAgent() {
    }

    // ---- wrapped actions: performed as asked ----

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.show(manager, tag);
    }

    public static void loadUrl(View webView, String url) {
        ((WebView) webView).loadUrl(url);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
        popup.showAsDropDown(anchor, xoff, yoff);
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    // ---- tracking hooks: nothing is tracked ----

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
