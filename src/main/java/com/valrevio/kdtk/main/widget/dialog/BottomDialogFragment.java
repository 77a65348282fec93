/*
 * Shows a bottom-anchored download dialog for a course. It holds a list driven by an injected
 * DownloadPopupWindowAdapter, a definition row, a close button, a confirm area that opens the
 * download manager, and a badge counting DownloadController.downloadingList. The caller sets the
 * adapter, anchor location and action listener, then calls show with the chapters, which are
 * pushed into the adapter before the dialog appears. Window geometry is fixed in onStart and view
 * references are created in initView, so setters that touch views work only after that.
 */
package com.valrevio.kdtk.main.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.sectionadapter.DownloadPopupWindowAdapter;
import com.valrevio.kdtk.main.body.personal.download.DownloadMangerActivity;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.widget.badgeview.DragPointView;

import java.util.List;

public class BottomDialogFragment extends BaseDialogFragment {

    private DownloadPopupWindowAdapter adapter;
    /**
     * Pixels taken off the window height so the dialog ends at the anchor; 0 means full height
     * minus the navigation bar.
     */
    private int anchorLocation;
    private TextView tvDefinition;
    private CourseDetail courseDetail_;

    private DownloadActionListener listener;
    /**
     * Badge showing how many downloads are in progress.
     */
    private DragPointView tv_download_num;
    private int numSize =0;

    /**
     * Callbacks for the host; onClickByType receives 1 from the definition row.
     */
    public interface DownloadActionListener {
        void onClickByType(int id);

        void onDownloadClicked(List<CourseChapter.Child> selectCourse);
    }

    public void setAnchorLocation(int anchorLocation) {
        this.anchorLocation = anchorLocation;
    }

    public void setDownloadActionListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mWindow, mWidth and mHeight come from BaseDialogFragment.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.BottomDialog);
        ImmersionBar.with(this, getDialog()).init();
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(getActivity());
        // The height leaves room for the anchor above and the navigation bar below. Example:
        // mHeight 1920, anchorLocation 600 and a 144-pixel navigation bar give 1176.
        mWindow.setLayout(mWidth, mHeight - anchorLocation - navigationBarHeight);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_course_download;
    }

    /**
     * tvDefinition is found in initView, so call this only after the view exists.
     */
    public void setTvDefinition(String def) {
        tvDefinition.setText(def);
    }

    /**
     * Zero hides the badge; any other value is shown as text, so 3 shows "3".
     */
    public void setShowOrGone(int size){
        if(size==0){
            tv_download_num.setVisibility(View.GONE);
        }else {
            tv_download_num.setText( size + "");
            tv_download_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        numSize= DownloadController.downloadingList.size();
        tvDefinition = (TextView) mRootView.findViewById(R.id.tv_definition);
        RelativeLayout rl_definition = (RelativeLayout) mRootView.findViewById(R.id.rl_definition);
        ImageView imgIcon = (ImageView) mRootView.findViewById(R.id.img_down);
        RelativeLayout rlClose = (RelativeLayout) mRootView.findViewById(R.id.rl_close);
        tv_download_num = (DragPointView) mRootView.findViewById(R.id.tv_download_num);
        // Turns the arrow icon to point the opposite way.
        imgIcon.setRotation(180);
        RecyclerView rv = (RecyclerView) mRootView.findViewById(R.id.dialog_course_download_rv);
        rv.getHeight();
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        int height1 = layoutParams.height;
        // The adapter must be set before the view is built, or the list shows nothing.
        rv.setAdapter(adapter);
        tv_download_num.setText(DownloadController.downloadingList.size() + "");
        rl_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onClickByType(1);
                }
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                numSize=0;
                dismiss();
            }
        });
        View flConfirm = mRootView.findViewById(R.id.dialog_course_download_fl_confirm);
        flConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the download manager, then closes this dialog.
                DownloadMangerActivity.start(getActivity());
                numSize=0;
                dismiss();
            }
        });
    }

    public void setTextDownloadNum() {
        tv_download_num.setText(DownloadController.downloadingList.size()+"");
    }

    /**
     * The chapters and course detail reach the adapter only if setAdapter was called first; the
     * dialog is then added under the tag "download".
     */
    public void show(FragmentActivity activity, List<CourseChapter> chapters,
                     CourseDetail c) {
        if (adapter != null) {
            adapter.setItemList(chapters, c, activity);
        }
        FragmentManager supportFragmentManager = activity
                .getSupportFragmentManager();
        if (!(this instanceof DialogFragment)) {
            this.show(supportFragmentManager, "download");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) this, supportFragmentManager, "download");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setAdapter(DownloadPopupWindowAdapter adapter) {
        this.adapter = adapter;
    }
}
