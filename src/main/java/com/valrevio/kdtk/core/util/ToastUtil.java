/*
 * Shows toasts, passing each one to VdsAgent.showToast. showShort and showLong make a new toast
 * per call with the caller's context. LongToast and ShortToast post to the main looper and use the
 * BaseApplication instance, so they can be called from background threads. ShortToast alone keeps
 * one shared toast and its last text in static fields; these are touched only inside the posted
 * runnables, and so only on the main thread.
 */
package com.valrevio.kdtk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.core.BaseApplication;

public class ToastUtil {

    /**
     * Created on the first ShortToast call and reused afterwards, so repeated calls update one
     * toast instead of stacking new ones.
     */
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    public static void showShort(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public static void showLong(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public static void LongToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        });
    }

    /**
     * Does nothing when isDebugShow is true; only false leads to a toast.
     */
    public static void ShortToast(final String text, boolean isDebugShow) {
        if (!isDebugShow) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                        oneTime = System.currentTimeMillis();
                    } else {
                        twoTime = System.currentTimeMillis();
                        // Repeating the remembered text shows the existing toast again unchanged;
                        // new text is stored in oldMsg and swapped in with setText before showing.
                        if (text.equals(oldMsg)) {
                            if (twoTime - oneTime > 0) {
                                if (toast instanceof Toast) {
                                    VdsAgent.showToast(toast);
                                } else {
                                    toast.show();
                                }
                            }
                        } else {
                            oldMsg = text;
                            toast.setText(text);
                            if (toast instanceof Toast) {
                                VdsAgent.showToast(toast);
                            } else {
                                toast.show();
                            }
                        }
                    }
                    oneTime = twoTime;
                }
            });
        }
    }
}
