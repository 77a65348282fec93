package com.valrevio.kdtk.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 对象与 JSON 互转 (Gson)
 */
public final class ObjectUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * An empty string gives null; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 泛型类型 (如 List&lt;X&gt;) 用 TypeToken 的匿名子类传入
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
