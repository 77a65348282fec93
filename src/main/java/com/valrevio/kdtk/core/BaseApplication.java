package com.valrevio.kdtk.core;

import android.app.Application;

/**
 * Application base: keeps the running instance so code without a Context of its own can use it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Null until the system has created the Application and run onCreate.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
