/*
 * Reads today's year, month and day, and formats the current moment. Each call takes a fresh
 * Calendar or Date, using the device's default time zone and locale.
 */
package com.valrevio.kdtk.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期相关, 按设备时区
 */
public final class CalendarUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12 (not Calendar's 0-based month)
     */
    public static int getMonth() {
        // Calendar.MONTH counts January as 0, hence the added one.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按 pattern (如 "yyyy-MM-dd") 格式化的当前时间
     */
    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
