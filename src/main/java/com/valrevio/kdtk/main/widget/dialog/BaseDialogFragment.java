package com.valrevio.kdtk.main.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Untitled dialog showing the layout of {@link #setLayoutId()}. After the view is created come
 * initImmersionBar (when enabled), initData and initView; from onStart on, subclasses place the
 * window through mWindow, sized from the screen's mWidth and mHeight (px).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Window mWindow;
    protected int mWidth;
    protected int mHeight;
    /**
     * Made by initImmersionBar for the dialog's window; subclasses configure it and call init().
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initData();
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        mWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected abstract int setLayoutId();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this, getDialog());
    }

    protected void initData() {
    }

    protected void initView(View view) {
    }
}
