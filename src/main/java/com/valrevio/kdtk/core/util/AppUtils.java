/*
 * Supplies fixed app identity values (debug flag, version code and name, package name) and the
 * running Android SDK level, and joins them into a User-Agent string that ends with OkHttp's own
 * agent.
 */
package com.valrevio.kdtk.core.util;

import android.os.Build;

import java.util.Locale;

import okhttp3.internal.Version;

/**
 * 关于App的工具
 */
public final class AppUtils {

    /**
     * Hard-coded to false; it does not follow the build type.
     */
    public static boolean isDebug() {
        return false;
    }

    public static int getVersionCode() {
        return 57;
    }

    public static String getVersionName() {
        return "4.0.0";
    }

    public static String getAppPackageName() {
        return "com.valrevio.kdtk";
    }

    /**
     * Read from the device at run time, unlike the fixed values above.
     */
    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * With appShortName "kdtk" on SDK 28 this begins "kdtk/4.0.0 (com.valrevio.kdtk; build:57 Android
     * 28)".
     */
    public static String getUserAgentString(String appShortName) {
        // UserAgent = [appName]/[appVersion] ([appId]; build:[appVersionCode] [os] [osVersion]) [okhttpUserAgent]
        return String.format(Locale.US, "%s/%s (%s; build:%d Android %d) %s",
                appShortName, getVersionName(), getAppPackageName(), getVersionCode(), getAndroidVersion(),
                Version.userAgent());
    }
}
