/*
 * Small Rx helpers: a null-safe check that a subscription is still live, and debug logs naming the
 * current thread.
 */
package com.valrevio.kdtk.core.util;

import android.support.annotation.Nullable;
import android.util.Log;

import rx.Subscription;

/**
 * Rx 相关工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class RxUtils {

    public static boolean checkSubscribing(@Nullable Subscription subs) {
        return subs != null && !subs.isUnsubscribed();
    }

    public static void logThread(@Nullable String workInfo) {
        // A null workInfo logs as an empty string, e.g. "Doing , thread is main".
        Log.d("RxUtils", "Doing " + (workInfo == null ? "" : workInfo)
                + ", thread is " + Thread.currentThread().getName());
    }

    public static void logThread() {
        logThread(null);
    }
}
