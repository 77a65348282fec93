/*
 * Shows a list of items in a panel that slides in from the right edge, one fifth of the window
 * wide and full height, with the navigation bar hidden on devices that have one. setAdapter must
 * be called before the view is built, because initView hands the stored adapter and click listener
 * to the ListView.
 */
package com.valrevio.kdtk.main.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.valrevio.kdtk.R;

public class RightDialogFragment extends BaseDialogFragment {

    private DialogItemAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    @Override
    public void onStart() {
        super.onStart();
        mWindow.setGravity(Gravity.TOP | Gravity.END);
        mWindow.setWindowAnimations(R.style.RightDialog);
        // Example: mWidth 1080 gives a panel 216 pixels wide.
        mWindow.setLayout(mWidth * 1 / 5, mHeight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.video_bottom_dialog;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        ListView itemList = (ListView) mRootView.findViewById(R.id.item_list);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides the bar only when a navigation bar exists and the base class has created
        // mImmersionBar.
        if (ImmersionBar.hasNavigationBar(getActivity())&&mImmersionBar!=null){
            mImmersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setAdapter(DialogItemAdapter adapter, AdapterView.OnItemClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
