/*
 * Bottom sheet whose content comes from a BottomSheetAdapter: an optional header, an optional
 * bottom view, and one row per item, each placed in its own LinearLayout. setAdapter must be
 * called before the dialog is created, because initView throws without an adapter. initView builds
 * all three sections and links the adapter back to this dialog. notifyDatasetChanged rebuilds only
 * the rows, and resetView, run on recreation, rebinds the existing row holders. The peek height is
 * set to the content's laid-out height.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BaseBottomSheetFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BottomSheetAdapter;
import com.valrevio.kdtk.main.widget.bottomsheet.base.HeaderHolder;
import com.valrevio.kdtk.main.widget.bottomsheet.base.SheetHolder;

import java.util.ArrayList;

public class BottomDialogFrag<T> extends BaseBottomSheetFrag {
    public static final String TAG = "BottomDialogFrag";
    private boolean cancelableOutside;

    LinearLayout layoutItemGroup;
    LinearLayout layoutHeaderGroup;
    LinearLayout layoutBottomGroup;
    ImageView txtBottomCancel;
    /**
     * Row holders in position order; the index of each matches the position passed to
     * onBindViewHolder.
     */
    ArrayList<SheetHolder> holderList = new ArrayList<>();
    private BottomSheetAdapter holderAdapter;

    @Override
    protected void setContentView(Dialog dialog) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int layoutHeight = height * 3 / 6; //屏幕高度的1/2

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_dialog_fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Posting waits for the first layout pass, before which getHeight returns 0. The peek
        // height then equals the content height, so a collapsed sheet still shows all of it.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int contentHeight = rootView.getHeight();
                mBehavior.setPeekHeight(contentHeight);
            }
        });
        return dialog;
    }

    @Override
    public void initView() {
        layoutItemGroup = (LinearLayout) rootView.findViewById(R.id.layout_item_group);
        layoutHeaderGroup = (LinearLayout) rootView.findViewById(R.id.layout_header);
        layoutBottomGroup = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        // Clears stale holders in case initView runs again.
        holderList.clear();
        if (holderAdapter == null) {
            throw new RuntimeException("have no Adapter");
        }
        // Links the adapter back so its notifyDatasetChanged, resetView and close reach this
        // dialog.
        holderAdapter.setBottomDialog(this);
        HeaderHolder headerHolder = holderAdapter.createHeadViewHolder(layoutHeaderGroup);
        HeaderHolder bottomHolder=holderAdapter.createBottomViewHolder(layoutBottomGroup);
        // A null header or bottom holder leaves that section empty, but a null row holder throws.
        if (headerHolder != null) {
            holderAdapter.onBindHeadViewHolder(headerHolder);
            layoutHeaderGroup.addView(headerHolder.getView());
        }
        if(bottomHolder !=null){
            holderAdapter.onBindBottomViewHolder(bottomHolder);
            layoutBottomGroup.addView(bottomHolder.getView());
        }
        int size = holderAdapter.getCount();
        for (int i = 0; i < size; i++) {
            SheetHolder viewHolder = holderAdapter.createViewHolder(layoutItemGroup, i);
            if (viewHolder == null) {
                throw new RuntimeException("can not return a null holder");
            }
            holderAdapter.onBindViewHolder(viewHolder, i);
            // At step i the list holds i holders, so add(i, ...) appends.
            holderList.add(i, viewHolder);
            layoutItemGroup.addView(viewHolder.getView());
        }
    }
    /**
     * Rebuilds only the rows; header and bottom stay. It needs initView to have run so that
     * layoutItemGroup exists. For example, if the count drops from 5 to 3, all 5 row views are
     * removed and 3 new holders are created and bound.
     */
    public void notifyDatasetChanged() {
        layoutItemGroup.removeAllViews();
        holderList.clear();
        if (holderAdapter == null) {
            throw new RuntimeException("have no Adapter");
        }
        int size = holderAdapter.getCount();
        for (int i = 0; i < size; i++) {
            SheetHolder viewHolder = holderAdapter.createViewHolder(layoutItemGroup, i);
            if (viewHolder == null) {
                throw new RuntimeException("can not return a null holder");
            }
            holderAdapter.onBindViewHolder(viewHolder, i);
            holderList.add(i, viewHolder);
            layoutItemGroup.addView(viewHolder.getView());
        }
    }
    @Override
    public void resetView() {
        super.resetView();
        //item数据改变了，不能刷新header和bottom
        if (holderAdapter == null) {
            throw new RuntimeException("have no Adapter");
        }
        // The loop runs over the holders that already exist, not getCount. A changed item count
        // adds or removes no rows here; notifyDatasetChanged is needed for that.
        int size = holderList.size();
        for (int i = 0; i < size; i++) {
            SheetHolder sheetHolder = holderList.get(i);
            if (sheetHolder == null) {
                throw new RuntimeException("can not return a null holder");
            }
            holderAdapter.onBindViewHolder(sheetHolder, i);
        }
    }

    public void setAdapter(BottomSheetAdapter holderAdapter) {
        this.holderAdapter = holderAdapter;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }
}
