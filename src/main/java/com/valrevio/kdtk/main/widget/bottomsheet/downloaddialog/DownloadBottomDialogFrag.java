/*
 * Bottom sheet that lists course chapters for download. initView attaches a
 * DownloadPopupWindowAdapter to the RecyclerView and keeps a running count of videos added for
 * download, shown in a badge. setData supplies chapters once that adapter exists. The definition
 * row reports type 1 to the DownloadActionListener. Both the close and confirm buttons clear the
 * badge and dismiss the sheet, and confirm also opens the download manager.
 */
package com.valrevio.kdtk.main.widget.bottomsheet.downloaddialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.sectionadapter.DownloadPopupWindowAdapter;
import com.valrevio.kdtk.main.body.adapter.sectionadapter.DownloadStatus;
import com.valrevio.kdtk.main.body.personal.download.DownloadMangerActivity;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.DownloadEventInfo;
import com.valrevio.kdtk.main.widget.badgeview.DragPointView;
import com.valrevio.kdtk.main.widget.bottomsheet.base.BaseBottomSheetFrag;

import java.util.List;

public class DownloadBottomDialogFrag<T> extends BaseBottomSheetFrag {
    private DownloadPopupWindowAdapter adapter;

    private DragPointView tv_download_num;
    /**
     * Running total of videos added since the last reset; it returns to 0 in initView and on close
     * or confirm.
     */
    private int numSize = 0;
    /**
     * Read in setContentView, so it must be set before the dialog is created to take effect.
     */
    private boolean cancelableOutside;
    private TextView tvDefinition;
    private int anchorHeight;
    private DownloadActionListener listener;

    public void setAnchorLocation(int height) {
        this.anchorHeight = height;
    }

    public void setDownloadActionListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    /**
     * tvDefinition is found in initView, so this works only after the first dialog creation has
     * inflated rootView.
     */
    public void setTvDefinition(String resolutionText) {
        tvDefinition.setText(resolutionText);
    }

    public interface DownloadActionListener {
        void onClickByType(int type);
        void onDownloadClicked(List<CourseChapter.Child> clickedItemList);
    }

    @Override
    protected void setContentView(Dialog dialog) {
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_course_download;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After super returns, rootView is attached and mBehavior is set, which the peek-height
        // call below relies on.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int tempHight = height - anchorHeight;
        // Fixed peek height of 200 pixels, the height the sheet settles at when collapsed.
        mBehavior.setPeekHeight(200);
        return dialog;
    }

    @Override
    public void initView() {
        // initView runs only on the first inflation, so the count starts from zero for the
        // retained view.
        numSize = 0;
        tvDefinition= (TextView) rootView.findViewById(R.id.tv_definition);
        RelativeLayout rl_definition= (RelativeLayout) rootView.findViewById(R.id.rl_definition);
        ImageView imgIcon= (ImageView) rootView.findViewById(R.id.img_down);
        RelativeLayout rlClose= (RelativeLayout) rootView.findViewById(R.id.rl_close);
        tv_download_num= (DragPointView) rootView.findViewById(R.id.tv_download_num);
        imgIcon.setRotation(180);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.dialog_course_download_rv);
        adapter = new DownloadPopupWindowAdapter();
        adapter.setOnAddDownloadListener(new DownloadPopupWindowAdapter.OnAddDownloadListener() {
            @Override
            public void onAddDownloadListener(int videoNum, DownloadStatus downloadStatus, DownloadEventInfo downloadEventInfo) {
                // Only NOT_CHECKED callbacks add to the badge. For example, two such callbacks
                // with videoNum 3 and 2 show "5", and other statuses leave it unchanged.
                if(downloadStatus == DownloadStatus.NOT_CHECKED){
                    numSize +=videoNum;
                    tv_download_num.setText(numSize+"");
                    tv_download_num.setVisibility(View.VISIBLE);
                }


            }
        });
        rv.setAdapter(adapter);
        rl_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Type 1 tells the listener that the definition row was tapped.
                    listener.onClickByType(1);
                }
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rootView and its badge are reused when the dialog is recreated and initView does
                // not run again, so the count is cleared before dismissing.
                numSize = 0;
                tv_download_num.setText("");
                tv_download_num.setVisibility(View.GONE);
                dismiss();
            }
        });
        View flConfirm = rootView.findViewById(R.id.dialog_course_download_fl_confirm);
        flConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download manager, then resets the badge and dismisses the sheet the
                // same way as close.
                DownloadMangerActivity.start(getActivity());
                numSize = 0;
                tv_download_num.setText("");
                tv_download_num.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * Ignored until initView has created the adapter, which happens at the first dialog creation.
     */
    public void setData(List<CourseChapter> courseChapterList, CourseDetail courseDetail,Context mContext) {
        if (adapter != null) {
            adapter.setItemList(courseChapterList,courseDetail,mContext);
        }
    }



    @Override
    public void resetView() {
        // On recreation, the existing adapter, its data and the badge are kept as they are.
        super.resetView();

    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

}
