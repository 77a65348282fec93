/*
 * Saves one UserInfo as JSON under a single preference key and reads it back through ObjectUtils.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;

import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.UserInfo;

/**
 * 用户信息
 */
public final class UserInfoPref extends BasePref {
    private final static String KEY = "kdtk_user_info";

    /**
     * No fallback is applied: whatever ObjectUtils.fromJson gives for the stored string, including
     * the empty default after clear, is returned to the caller.
     */
    public static UserInfo get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        return ObjectUtils.fromJson(json, UserInfo.class);
    }

    public static void set(Context ctx, UserInfo newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }
}
