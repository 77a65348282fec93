package com.valrevio.kdtk.main.body.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好存储 in a named SharedPreferences file (the callers pass SPConstants.SHARED_PREFERENCE_NAME).
 * Same style as core.pref.PrefHelper, which serves the single app-wide file of the *Pref classes.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    private static SharedPreferences getPref(Context ctx, String spName) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(Context ctx, String spName, String key, boolean defValue) {
        return getPref(ctx, spName).getBoolean(key, defValue);
    }

    public static String readString(Context ctx, String spName, String key, String defValue) {
        return getPref(ctx, spName).getString(key, defValue);
    }

    public static void write(Context ctx, String spName, String key, boolean value) {
        getPref(ctx, spName).edit().putBoolean(key, value).apply();
    }

    public static void write(Context ctx, String spName, String key, String value) {
        getPref(ctx, spName).edit().putString(key, value).apply();
    }
}
