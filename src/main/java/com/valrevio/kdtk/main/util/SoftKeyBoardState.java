package com.valrevio.kdtk.main.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起: 根据窗口可见区域比整屏少了多少判断 (more than a quarter of the screen counts as
 * the keyboard). Needs a window that resizes or pans for the keyboard.
 */
public class SoftKeyBoardState implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private boolean isShow;
    private OnSoftKeyBoardStateChangeListener listener;

    /**
     * @param rootView 窗口中的任一 View, 如 android.R.id.content
     * @param isShow   当前软键盘是否已显示
     */
    public SoftKeyBoardState(View rootView, boolean isShow) {
        this.rootView = rootView;
        this.isShow = isShow;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        boolean show = screenHeight - visible.bottom > screenHeight / 4;
        // Only changes are reported, not every layout pass.
        if (show != isShow) {
            isShow = show;
            if (listener != null) {
                listener.onChange(show);
            }
        }
    }

    public interface OnSoftKeyBoardStateChangeListener {
        void onChange(boolean isShow);
    }
}
