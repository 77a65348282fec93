/*
 * Keeps one shared AndroidBase in a static field, together with the Context last passed to
 * newInstances.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import android.content.Context;

import com.valrevio.kdtk.main.AppApplication;

/**
 * 管理各类对象的单例模式
 */
public abstract class AndroidBase {
	protected Context context;
	private boolean isInit = false;
	public static AndroidBase baseMain;
	
	/**
	 * With no instance set, asks the application to initialize one; each call then replaces the
	 * stored context, which getBaseContext returns.
	 */
	public static AndroidBase newInstances(Context context) {
		if (baseMain == null) {
			AppApplication.getInstance().initAndroidBase();
		}
		baseMain.context = context;
		return baseMain;
	}
	
	public static AndroidBase getInstance(){
		return baseMain;
	}
	
	public static Context getBaseContext(){
		return baseMain.context;
	}
}
