/*
 * Keeps the list of DownlandFirst entries as one JSON string in preferences and adds lookup and
 * removal by id on top of get, set and clear. Both by-id helpers start by calling get, so they act
 * on the stored list as parsed at the moment of the call.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.DownlandFirst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载班级的列表
 */
public class DownLoadClassPref extends BasePref {
    private final static String KEY = "kdtk_downloads_class";
    private final static TypeToken typeToken = new TypeToken<List<DownlandFirst>>() {
    };

    @NonNull
    public static List<DownlandFirst> get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        List<DownlandFirst> downloads = (List<DownlandFirst>) ObjectUtils.fromJson(json, typeToken);
        // Swapping a null parse result for an empty list keeps the @NonNull promise and lets the
        // by-id helpers loop without a null check.
        if (downloads == null) {
            downloads = new ArrayList<DownlandFirst>();
        }
        return downloads;
    }

    public static void set(Context ctx, List<DownlandFirst> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }

    /**
     * 根据id获取下载班级，有多个匹配时返回最后一个
     */
    public static DownlandFirst getById(Context context, String classId) {
        List<DownlandFirst> downlandFirsts = get(context);
        DownlandFirst downlandFirst = null;
        // The loop does not break, so with ids a, b, a the later a is returned; a classId that
        // matches nothing gives null.
        for (DownlandFirst item : downlandFirsts) {
            if (item.getId().equals(classId)) {
                downlandFirst = item;
            }
        }
        return downlandFirst;
    }

    /**
     * Drops every item whose id equals classId and returns the remaining list, but does not call
     * set, so storage stays unchanged until the caller writes the result back.
     */
    public static List<DownlandFirst> reomveById(Context context, String classId) {
        List<DownlandFirst> downlandFirsts = get(context);
        Iterator<DownlandFirst> iterator = downlandFirsts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(classId)) {
                iterator.remove();
            }
        }
        return downlandFirsts;
    }
}
