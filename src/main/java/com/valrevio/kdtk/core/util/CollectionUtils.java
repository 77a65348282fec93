/*
 * Returns the first element, in the collection's iteration order, that the predicate accepts; a
 * null collection or no match gives null, which callers cannot tell apart from a matching null
 * element.
 */
package com.valrevio.kdtk.core.util;

import android.support.annotation.Nullable;

import java.util.Collection;

import rx.functions.Func1;

/**
 * 集合操作的工具
 */
@SuppressWarnings("WeakerAccess")
public final class CollectionUtils {

    @Nullable
    public static <T> T findInCollection(Collection<T> collection, Func1<T, Boolean> predicate) {
        if (collection != null) {
            for (T object : collection) {
                if (predicate.call(object)) return object;
            }
        }
        return null;
    }
}
