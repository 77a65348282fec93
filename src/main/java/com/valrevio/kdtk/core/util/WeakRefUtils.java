/*
 * Returns the referent of a weak reference, or null when the reference itself is null or its
 * object has been collected.
 */
package com.valrevio.kdtk.core.util;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 从弱引用中获取对象
 */
@SuppressWarnings("WeakerAccess")
public final class WeakRefUtils {

    @Nullable
    public static <T> T fromWeakRef(WeakReference<T> weakRef, @SuppressWarnings("UnusedParameters") Class clz) {
        return weakRef == null ? null : weakRef.get();
    }
}
