package com.valrevio.kdtk.main.mvp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.valrevio.kdtk._backbone.mvp.BaseActivity;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.guide.AppManager;

import java.util.List;

/**
 * Base of the app's screens: the MVP activity plus the status bar (ImmersionBar) and a few device
 * checks the screens share.
 */
public abstract class AppMvpActivity<P extends BaseContract.Presenter> extends BaseActivity<P> {

    /**
     * Made in onCreate when isImmersionBarEnabled(), replaced by setImmersionBar; the screen
     * configures it and calls init().
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Status bar over the content with titleBar moved below it; the caller adds to the chain and
     * calls init().
     */
    protected ImmersionBar setImmersionBar(View titleBar) {
        mImmersionBar = ImmersionBar.with(this).titleBar(titleBar);
        return mImmersionBar;
    }

    /**
     * Status bar over the content, with dark icons when isDarkFont; the caller calls init().
     */
    protected ImmersionBar setImmersionBar(boolean isDarkFont) {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.2f);
        return mImmersionBar;
    }

    /**
     * Whether a network connection is up.
     */
    protected boolean checkNet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the service with this class name is running (only this app's own are visible).
     */
    protected boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether WeChat is installed.
     */
    protected boolean isWeixinAvilible(Context context) {
        return checkApkExist(context, "com.tencent.mm");
    }

    /**
     * Whether the package is installed.
     */
    protected boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Free space of the external storage, in MB.
     */
    protected long getSDFreeSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
