package com.valrevio.kdtk.main.body.guide;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens: AppMvpActivity adds each one in onCreate and removes it in onDestroy, so
 * killAllActivity can close them all at once (e.g. the register flow before the main page).
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen. A screen started just before this call is not created yet, so it
     * stays.
     */
    public void killAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
