package com.valrevio.kdtk.main.constant;

import android.content.Context;

/**
 * 应用配置: registered in BeanManager at start (key "appConfig") for code that has no Context of
 * its own (richtextview FileHelper).
 */
public class AppConfig {
    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
