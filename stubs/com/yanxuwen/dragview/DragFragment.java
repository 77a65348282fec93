/* Stand-in for DragView (com.yanxuwen.dragview), not served: DragFragment, one page of the
 * DragViewActivity image viewer. */
package com.yanxuwen.dragview;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the viewer. Subclasses call {@link #setContentView(int)} (before or in onCreate),
 * get their item in {@link #data} and their inflated layout in {@link #view}.
 */
public abstract class DragFragment extends Fragment {
    /** onDragStatus: the user started dragging the page. */
    public static final int STATUS_DRAGGING = 1;
    /** onDragStatus: the drag was let go too early, the page went back in place. */
    public static final int STATUS_RESET = 2;
    /** onDragStatus: the drag closes the viewer. */
    public static final int STATUS_EXIT = 3;

    static final String KEY_POSITION = "drag_position";

    /** This page's item from OnDataListener.getListData(). */
    public Object data;
    /** The layout set with setContentView, once inflated. */
    public View view;
    private int mLayoutRes;

    /** The view that follows the finger while dragging; null moves the whole page. */
    public abstract View getDragView();

    /** Called in onCreate, once data is set. */
    public abstract void init();

    /** Called once view is inflated. */
    public abstract void initView();

    /** One of the STATUS_* values. */
    public abstract void onDragStatus(int status);

    public void setContentView(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = DragViewActivity.getData(getArguments().getInt(KEY_POSITION));
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(mLayoutRes, container, false);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
