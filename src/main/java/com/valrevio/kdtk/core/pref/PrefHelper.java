package com.valrevio.kdtk.core.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好存储: every *Pref class reads and writes one app-wide SharedPreferences file through here.
 */
public final class PrefHelper {
    private static final String PREF_NAME = "kdtk_pref";

    private PrefHelper() {
    }

    public static SharedPreferences getPref(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context ctx) {
        return getPref(ctx).edit();
    }
}
