/*
 * Formats millisecond durations as zero-padded mm:ss, and epoch milliseconds as yyyy-MM-dd,HH:mm
 * dates.
 */
package com.valrevio.kdtk.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd,HH:mm");

    public static String getFormatTime(long oriTime) {
        // Minutes are not wrapped into hours: 125000 ms is 125 s, so 02:05, while 3725000 ms gives
        // 62:05.
        long time = oriTime / 1000;
        long minute = time / 60;
        long second = time % 60;
        return getFillZero(minute) + ":" + getFillZero(second);
    }

    public static String getFormatTime(String oriTime) {
        // Throws NumberFormatException for text that is not a whole number, including a null
        // duration string.
        long iOriTime = Long.parseLong(oriTime) / 1000;
        long minute = iOriTime / 60;
        long second = iOriTime % 60;
        return getFillZero(minute) + ":" + getFillZero(second);
    }

    public static String getFillZero(long number) {
        String res = String.valueOf(number);
        if (number < 10) {
            res = "0" + number;
        }
        return res;
    }

    public static String parse(String iOriTime) {
        long oriTime = Long.parseLong(iOriTime);

        // Uses the default locale and time zone, so the same instant can print differently across
        // devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm", Locale.getDefault());
        String dateString = format.format(oriTime);

        return dateString;
    }
}
