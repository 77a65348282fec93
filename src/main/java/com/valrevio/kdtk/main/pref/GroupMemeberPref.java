/*
 * Stores the group's Member list as one JSON string under a single preference key; get parses it
 * back, set overwrites it and clear removes the key.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员信息
 */
public final class GroupMemeberPref extends BasePref {
    private final static String KEY = "kdtk_group_members";
    private final static TypeToken typeToken = new TypeToken<List<Member>>() {
    };

    @NonNull
    public static List<Member> get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        List<Member> groupMembers = (List<Member>) ObjectUtils.fromJson(json, typeToken);
        // A null parse result is replaced with a new empty list, so the @NonNull contract holds
        // and callers can iterate at once.
        if (groupMembers == null) {
            groupMembers = new ArrayList<Member>();
        }
        return groupMembers;
    }

    /**
     * Writes the entire member list; any member not in newValue is no longer stored after this
     * call.
     */
    public static void set(Context ctx, List<Member> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }

}
