package com.valrevio.kdtk._backbone.mvp;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Fragment base for pages that style the status bar. After the view is created, initImmersionBar
 * (when enabled) and then finishCreateView run, so both can use the views found in onCreateView
 * and finishCreateView can use mImmersionBar.
 */
public abstract class BaseImmerseFragment<P extends BaseContract.Presenter> extends BaseFragment<P> {

    /**
     * Made by initImmersionBar; subclasses configure it and call init().
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * Page setup that needs the created view.
     */
    protected void finishCreateView(Bundle state) {
    }
}
