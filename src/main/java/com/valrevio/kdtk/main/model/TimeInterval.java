/*
 * Stores the gap between two Dates in milliseconds, computed once as later minus earlier. It
 * reports that gap either as whole totals or as clock-style parts.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

import java.util.Date;

public final class TimeInterval implements AppInnerModel {
    private long diff;

    /**
     * Package-private, so only this package builds intervals. A null Date throws on getTime.
     */
    TimeInterval(Date earlier, Date later) {
        diff = later.getTime() - earlier.getTime();
    }

    /**
     * False when earlier is after later, because diff is then negative.
     */
    public boolean isValid() {
        return diff >= 0;
    }

    public int getNumHours() {
        return (int) (diff / (1000 * 60 * 60));
    }

    public int getNumMinutes() {
        return (int) (diff / (1000 * 60));
    }

    public int getNumSeconds() {
        return (int) (diff / 1000);
    }

    /**
     * For example, diff 90061000 ms gives getNumHours 25, getHour 1 (25 % 24), getMinute 1 and
     * getSecond 1.
     */
    public int getHour() {
        int h = (int) (diff / 1000 / 60 / 60 % 24);
        return h;
    }

    public int getMinute() {
        int m = (int) (diff / 1000 / 60 % 60);
        return m;
    }

    public int getSecond() {
        int s = (int) (diff / 1000 % 60);
        return s;
    }
}
