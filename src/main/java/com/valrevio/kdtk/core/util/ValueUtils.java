/*
 * Null-tolerant helpers for parsing numbers with a fallback, comparing strings, guarding lists and
 * indexes, rounding, and printing file sizes.
 */
package com.valrevio.kdtk.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 取值操作相关工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ValueUtils {

    public static float parseFloatWithDefault(String number, float defaultValue) {
        float result;
        try {
            // Float.parseFloat throws NullPointerException, not NumberFormatException, for null,
            // so null input is not caught here.
            result = Float.parseFloat(number);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }

    public static int parseIntWithDefault(String number, int defaultValue) {
        int result;
        try {
            // Integer.parseInt reports null as a NumberFormatException, so null yields
            // defaultValue; the long version behaves the same way.
            result = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }

    public static long parseLongWithDefault(String number, long defaultValue) {
        long result;
        try {
            result = Long.parseLong(number);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * 判断两个字符串的值是否相等
     * 先判空, 再比较值
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return 判断结果
     */
    public static boolean strEqual(@Nullable String str1, @Nullable String str2) {
        // Null is treated as "", so strEqual(null, "") is true.
        if (str2 == null) str2 = "";
        if (str1 == null) str1 = "";
        return str2.equals(str1);
    }

    @NonNull
    public static String nonNullString(@Nullable String str) {
        return str == null ? "" : str;
    }

    @NonNull
    public static <T> List<T> nonNullList(@Nullable List<T> list) {
        // A non-null list is returned as is; otherwise a fresh empty ArrayList, so writes to it
        // never reach the caller.
        return list == null ? new ArrayList<>() : list;
    }

    public static boolean checkListItemExistAndNotNull(@Nullable List list, int itemIndex) {
        // Bounds are checked before get, so a bad index returns false instead of throwing.
        return list != null && itemIndex >= 0 && itemIndex < list.size() && list.get(itemIndex) != null;
    }

    /**
     * 四舍五入, 保留 len 位小数
     */
    public static double fixedScaleOf(double value, int len) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 with len 2 rounds to 2.68,
        // where new BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(value).setScale(len, RoundingMode.HALF_UP).doubleValue();

    }

    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        String resultSize;
        // Steps are powers of 1024: 1536 gives 1.50 KB, and 157286400 gives 150 MB, since values
        // above 100 drop their decimals. Sizes under 1024 print as whole bytes, e.g. 512 B.
        if (size >= gb) {
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma.
            resultSize = String.format("%.2f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            resultSize = String.format(f > 100 ? "%.0f MB" : "%.2f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            resultSize = String.format(f > 100 ? "%.0f KB" : "%.2f KB", f);
        } else
            resultSize = String.format("%d B", size);
        return resultSize;
    }

}
