package com.valrevio.kdtk.main.body.guide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valrevio.kdtk.core.util.AppUtils;

/**
 * Version of the installed app, read from the package manager (what the server's update build is
 * compared with). core.util.AppUtils holds the fixed values the request headers use; they are the
 * answer only when the package cannot be looked up.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : AppUtils.getVersionCode();
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : AppUtils.getVersionName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
