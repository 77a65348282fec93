/*
 * Base for bottom-sheet dialog fragments that keep one inflated content view across dialog
 * recreations. onCreateDialog inflates the subclass layout and calls initView the first time, and
 * calls resetView on later creations. It then has the subclass attach the view with setContentView
 * and takes the BottomSheetBehavior from the view's parent. onStart expands the sheet and notifies
 * the start listener, and onDestroyView detaches the view so the next dialog can reuse it.
 * onAttach must set mContext and onCreateDialog must set mBehavior before those values are used.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomSheetFrag extends BottomSheetDialogFragment {
    protected Dialog dialog;
    protected View rootView;
    protected BottomSheetBehavior mBehavior;
    /**
     * Must attach rootView to the dialog, because onCreateDialog reads rootView's parent as the
     * sheet container right after this returns.
     */
    protected abstract void setContentView(Dialog dialog);

    protected Context mContext;

    public abstract void initView();

    public abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    public OnDialogStartListener onDialogStartListener;

    public void setOnDialogStartListener(OnDialogStartListener onDialogStartListener) {
        this.onDialogStartListener = onDialogStartListener;
    }

    public  interface  OnDialogStartListener{
        void onDialogStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior comes from onCreateDialog, so the sheet opens fully expanded rather than at
        // its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if(onDialogStartListener != null){
            onDialogStartListener.onDialogStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the retained rootView is removed here so that
        // setContentView can attach it to the next dialog.
        ViewGroup rootView1 = (ViewGroup) rootView.getParent();
        rootView1.removeView(rootView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        if (rootView == null) {
            rootView = View.inflate(mContext, getLayoutResId(), null);
            initView();
        } else {
            resetView();
        }

        setContentView(dialog);
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        mBehavior.setHideable(true);
        ((View) rootView.getParent()).setBackgroundColor(0);
        return dialog;
    }

    public void resetView() {

    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * An animated close hides the sheet through the behavior and does nothing if no dialog has
     * been created yet. Otherwise the fragment is dismissed at once.
     */
    public void close( boolean isAnimation) {
        if (isAnimation) {
            if (mBehavior != null) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else {
            dismiss();
        }
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeated show calls on an already-added fragment are ignored, so it is not added twice.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

}
