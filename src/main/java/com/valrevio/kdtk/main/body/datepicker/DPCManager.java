package com.valrevio.kdtk.main.body.datepicker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Days the calendar marks with its DPDecor, as "year-month-day" strings with 1-based months and
 * no zero padding, e.g. "2018-3-7".
 */
public class DPCManager {
    private static DPCManager sInstance;

    private final Set<String> mDecorBG = new HashSet<>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sInstance == null) {
            sInstance = new DPCManager();
        }
        return sInstance;
    }

    /**
     * Adds days to mark.
     */
    public void setDecorBG(List<String> dates) {
        mDecorBG.addAll(dates);
    }

    /**
     * Forgets all marked days.
     */
    public void clearnDATE_CACHE() {
        mDecorBG.clear();
    }

    boolean isDecorBG(int year, int month, int day) {
        return mDecorBG.contains(year + "-" + month + "-" + day);
    }
}
