/*
 * Lists downloaded courses, one row per course read from the local database that has at least one
 * finished download in DownloadController, plus a separate row for the active download. onCreate
 * reads the course rows once. Each onResume registers the activity as a controller observer and
 * rebuilds the list through initData, and onPause unregisters it. In edit mode the user ticks
 * courses and the downloading row; selectDownLoadClassLists and isTopSelect hold that choice, and
 * the checkbox listener, the select-all branch and the handler keep the delete label in step with
 * it. Confirming a delete removes video files, database rows and controller entries. Tapping a
 * course outside edit mode opens its detail screen, and when online the presenter first checks the
 * course status.
 */
package com.valrevio.kdtk.main.body.personal.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.Tools;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.personal.adapter.PersonalDownLoadAdapter;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.db.DataSet;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloadVideoService;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.DownloadClass;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the MVP view for its presenter, the click listener for the top bar and edit controls,
 * the adapter's item callback and a DownloadController observer whose update() refreshes the
 * downloading row.
 */
public class DownloadMangerActivity extends AppMvpActivity<DownloadMangerContract.Presenter> implements DownloadMangerContract.View, View.OnClickListener
, PersonalDownLoadAdapter.OnShowItemClickListener, DownloadController.Observer {
    private ImageView rlBack;
    private TextView tvTitle;
    private TextView tvEdit;
    private ListView recyclerView;
    private RelativeLayout rlNone;
    private RelativeLayout rl_all_download;
    private RelativeLayout rl_checked;
    private CheckBox cb_seleted;
    private LinearLayout ll_downloading;
    private TextView tvDownloadNum;
    private TextView tvProgress;
    private ProgressBar pbProgress;
    private TextView tvStatus;
    private TextView tvDownloadTitle;
    private TextView tvMemory;
    private TextView tvDelete;
    private TextView tvSelectAll;
    private LinearLayout llEdit;
    /**
     * "1" means normal mode and "2" means edit mode; the flag is a string, so it is compared with
     * equals.
     */
    private String isEdit = "1";
    /**
     * "1" means the select-all control offers to select everything; "2" means every row is
     * selected and the control offers to cancel.
     */
    private String isSelectAll = "1";
    private PersonalDownLoadAdapter personalDownLoadRecycleAdapter;
    /**
     * Whether the downloading row is ticked. It counts as one extra item in the delete count.
     * Because it is static, the value is shared by all instances of this activity, so onCreate and
     * each delete reset it.
     */
    private static boolean isTopSelect = false;
    /**
     * Courses the user has ticked. Item callbacks and select-all fill it; leaving edit mode and a
     * confirmed delete clear it. Its size, plus one when the downloading row counts, is the number
     * shown on the delete button.
     */
    private List<DownloadClass> selectDownLoadClassLists;
    /**
     * Course rows read from the database in onCreate only, so each initData call filters this same
     * list again.
     */
    private List<DownloadClass> downloadClassListsFormDB;
    private DatabaseHelper databaseHelper;
    private LinearLayout llVisiable;
    private Dialog dialog_delete;
    /**
     * Self-reference used by update() to reach runOnUiThread from the observer callback.
     */
    private DownloadMangerActivity activity;
    /**
     * The courses from the database that have at least one finished download. It backs the adapter
     * and is the size that "all selected" checks compare against.
     */
    private List<DownloadClass> combinationDownlaodModelLists;

    /**
     * Convenience launcher; it needs no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DownloadMangerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_downlaod_manger);
        View state_abar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(state_abar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        activity = this;
        intiView();
        onCheckListener();
        // Reset here because the static value may be left over from an earlier instance.
        isTopSelect = false;
        //查询SQL取出数据
        databaseHelper = DatabaseHelper.getInstance(DownloadMangerActivity.this);
        // Must exist before any item callback or select-all, since both read and write it.
        selectDownLoadClassLists = new ArrayList<DownloadClass>();
        // Checking the table first means a missing table gives an empty list and a toast, so
        // getAllCourse is never run against it.
        if(sqlTableIsExist("courseinfo")) {
            downloadClassListsFormDB = databaseHelper.getAllCourse();
        }else {
            downloadClassListsFormDB = new ArrayList<DownloadClass>();
            showToast("很抱歉,下载数据库不存在，请重新下载");
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }


    public void intiView() {
        rlBack = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        tvEdit = (TextView) findViewById(R.id.topbar_tv_right);
        ll_downloading = (LinearLayout) findViewById(R.id.ll_downloading);
        rl_all_download = (RelativeLayout) findViewById(R.id.rl_all_download);
        tvDownloadNum = (TextView) findViewById(R.id.tv_download_num);
        rl_checked = (RelativeLayout) findViewById(R.id.rl_checked);
        cb_seleted = (CheckBox) findViewById(R.id.cb_seleted);
        tvDownloadTitle = (TextView) findViewById(R.id.tv_title_download);
        tvProgress = (TextView) findViewById(R.id.it_tv_progress);
        pbProgress = (ProgressBar) findViewById(R.id.it_pb_progress);
        tvStatus = (TextView) findViewById(R.id.it_tv_status);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        recyclerView = (ListView) findViewById(R.id.fr_my_course_rv);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        llEdit = (LinearLayout) findViewById(R.id.it_ll_edit);
        tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
        tvMemory = (TextView) findViewById(R.id.tv_memory);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvTitle.setText("下载管理");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("编辑");

        ll_downloading.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Listener for the downloading row's checkbox. It sets isTopSelect and rewrites the delete
     * label from the current course selection.
     */
    public void onCheckListener() {
        cb_seleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the same state again inside the listener does not fire it a second time,
                // because CompoundButton only notifies when the checked state actually changes.
                cb_seleted.setChecked(isChecked);
                isTopSelect = isChecked ? true : false;
                if (isChecked) {
                    // The ticked downloading row adds one; for example, two ticked courses plus
                    // the row show "(3)".
                    tvDelete.setText("删除 (" + (selectDownLoadClassLists.size() + 1) + ")");
                    tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                    // Select-all switches to its cancel state only when every course row is ticked
                    // as well as the downloading row.
                    if (selectDownLoadClassLists.size() == combinationDownlaodModelLists.size()) {
                        isSelectAll = "2";
                        tvSelectAll.setText("取消全选");
                    }
                } else {
                    if (selectDownLoadClassLists.size() == 0) {
                        tvDelete.setText("删除");
                        tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                    } else {
                        tvDelete.setText("删除 (" + selectDownLoadClassLists.size() + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                    }
                    // Unticking the row always returns select-all to its select state, whatever
                    // the course selection is.
                    isSelectAll = "1";
                    tvSelectAll.setText("全选");

                }
            }
        });
    }

    /**
     * Shows the empty state only when there are no finished courses and no active downloads. Hides
     * the downloading row when nothing is in progress.
     */
    public void showOrGone() {
        if (combinationDownlaodModelLists.size() == 0 && DownloadController.downloadingList.size() == 0) {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        } else {
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }
        if (DownloadController.downloadingList.size() == 0) {
            ll_downloading.setVisibility(View.GONE);
        } else {
            ll_downloading.setVisibility(View.VISIBLE);
        }
        // Edit is disabled when both lists are empty and enabled when only finished courses exist;
        // while a download is active, the Edit button's state is left as it was.
        if (DownloadController.downloadingList.size() == 0 && combinationDownlaodModelLists.size() == 0) {
            tvEdit.setTextColor(getResources().getColor(R.color.text_gray_cc));
            tvEdit.setEnabled(false);
        } else if (DownloadController.downloadingList.size() == 0) {
            tvEdit.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
            tvEdit.setEnabled(true);
        }
    }

    /**
     * Runs on every resume and builds a fresh list and adapter, so counts and sizes follow the
     * controller's current downloadedList.
     */
    public void initData() {
        long sapceSize = 0;
        //处理下载课程(取出所有下载课程将数据添加到适配器)
        combinationDownlaodModelLists = new ArrayList<>();
        if (downloadClassListsFormDB != null  && downloadClassListsFormDB.size() > 0) {
            for (DownloadClass downloadClass : downloadClassListsFormDB) {
                int downLoadNum = 0;
                long size = 0;
                // Matches finished downloads to a course by course id. For example, two matching
                // videos with end values 10,485,760 and 5,242,880 give videoNum "2", a size of
                // 15,728,640, and add 15,728,640 to the total.
                for (DownloaderWrapper downloaderWrapper : DownloadController.downloadedList) {
                    if (downloadClass.getId().equals(downloaderWrapper.getDownloadInfo().getCourseId())) {
                        downLoadNum++;
                        size += downloaderWrapper.getDownloadInfo().getEnd();
                        sapceSize += downloaderWrapper.getDownloadInfo().getEnd();
                    }
                }
                // Overwritten on each pass, so values from an earlier resume do not pile up.
                downloadClass.setVideoNum("" + downLoadNum);
                downloadClass.setVideoSize(size);
                // Courses with no matching finished download are left out of the list, but their
                // database rows are kept.
                if(downLoadNum != 0){
                    combinationDownlaodModelLists.add(downloadClass);
                }
            }
        }
        // A new adapter is created each time, and the item listener has to be attached again.
        personalDownLoadRecycleAdapter = new PersonalDownLoadAdapter(DownloadMangerActivity.this, combinationDownlaodModelLists);
        personalDownLoadRecycleAdapter.setOnShowItemClickListener(this);
        recyclerView.setAdapter(personalDownLoadRecycleAdapter);
        // The summed size is shown as used space, and showOrGone then updates visibility from the
        // rebuilt list.
        CalculationMemory(sapceSize);
        showOrGone();
    }

    /**
     * Writes the usable space of the app data directory's volume to preferences, then reads it
     * back to build the "used / available" text.
     */
    public void CalculationMemory(long spaceSize) {
        // The available space of the volume the downloads (<app data>/CCDownload) are on is
        // stored here, where it is read; nothing else records it.
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.MEMORY_ALVI, "" + new File(getApplicationInfo().dataDir).getUsableSpace());
        String longMemory = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.MEMORY_ALVI, "0");
        // Long.parseLong relies on the stored value being numeric text; the default "0" applies
        // only when nothing was stored.
        tvMemory.setText("已占用空间" + Tools.bytes2kb(spaceSize) + "/可用内存" + Tools.bytes2kb(Long.parseLong(longMemory)));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                // Download data is saved before the screen closes, but only when the top-bar back
                // button is used.
                DataSet.saveDownloadData();
                finish();
                break;
            case R.id.ll_downloading:
                DownLoadClassActivity.start(this);
                break;
            //全选
            case R.id.tv_all_select:
                // Toggles between selecting and clearing every course, and ticks or unticks the
                // downloading row to match.
                if (isSelectAll.equals("1")) {
                    isSelectAll = "2";
                    tvSelectAll.setText("取消全选");
                    rl_checked.setVisibility(View.VISIBLE);
                    // setChecked can fire the checkbox listener, which writes the delete label
                    // from the old selection; the block after the loop writes it again from the
                    // new one.
                    cb_seleted.setChecked(true);
                    isTopSelect = true;
                } else if (isSelectAll.equals("2")) {
                    isSelectAll = "1";
                    tvSelectAll.setText("全选");
                    rl_checked.setVisibility(View.VISIBLE);
                    cb_seleted.setChecked(false);
                    isTopSelect = false;
                }
                //全部选择
                selectDownLoadClassLists.clear();
                List<DownloadClass> downloadClassArrayList_ = new ArrayList<>();
                for (DownloadClass downloadClass : combinationDownlaodModelLists) {
                    if (isSelectAll.equals("2")) {
                        downloadClass.setChecked(true);
                        downloadClass.setShow(true);
                        downloadClassArrayList_.add(downloadClass);
                        selectDownLoadClassLists.add(downloadClass);
                    } else if (isSelectAll.equals("1")) {
                        downloadClass.setChecked(false);
                        downloadClass.setShow(true);
                        downloadClassArrayList_.add(downloadClass);
                    }
                }
                personalDownLoadRecycleAdapter.setDownloadClassLists(downloadClassArrayList_);
                personalDownLoadRecycleAdapter.notifyDataSetChanged();

                if (isSelectAll.equals("2")) {
                    // The downloading row adds one only when a download is active; for example,
                    // three courses and one active download show "(4)".
                    if (DownloadController.downloadingList.size() > 0) {
                        int num_b = selectDownLoadClassLists.size() + 1;
                        tvDelete.setText("删除 (" + num_b + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvDelete.setText("删除 (" + selectDownLoadClassLists.size() + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (isSelectAll.equals("1")) {
                    tvDelete.setText("删除");
                    tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                }
                break;
            case R.id.tv_delete:
                // The confirmation dialog opens only when at least one course or the downloading
                // row is selected.
                if (selectDownLoadClassLists.size() > 0 || isTopSelect) {
                    showQuitDialog();
                }
                break;
            //编辑

            case R.id.topbar_tv_right:
                // Entering edit mode shows the checkboxes on every row. Leaving it hides them,
                // unticks every course and clears the course selection.
                if (isEdit.equals("1")) {
                    isEdit = "2";
                    tvEdit.setText("取消");
                    llEdit.setVisibility(View.VISIBLE);
                    rl_checked.setVisibility(View.VISIBLE);
                    List<DownloadClass> downloadClassLists_one = new ArrayList<>();
                    for (DownloadClass model : combinationDownlaodModelLists) {
                        model.setShow(true);
                        downloadClassLists_one.add( model);
                    }
                    personalDownLoadRecycleAdapter.setDownloadClassLists(downloadClassLists_one);
                    personalDownLoadRecycleAdapter.notifyDataSetChanged();
                } else if (isEdit.equals("2")) {
                    isEdit = "1";
                    tvEdit.setText("编辑");
                    llEdit.setVisibility(View.GONE);
                    rl_checked.setVisibility(View.GONE);
                    List<DownloadClass> downloadClassLists_two = new ArrayList<>();
                    for (DownloadClass model : combinationDownlaodModelLists) {
                        model.setShow(false);
                        model.setChecked(false);
                        downloadClassLists_two.add( model);
                    }
                    selectDownLoadClassLists.clear();
                    personalDownLoadRecycleAdapter.setDownloadClassLists(downloadClassLists_two);
                    personalDownLoadRecycleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public DownloadMangerContract.Presenter createPresenter() {
        return new DownloadMangerPresenter();
    }

    /**
     * stateType 1 is a checkbox change whose checked flag the adapter has already set; stateType 2
     * is a row tap.
     */
    @Override
    public void onShowItemClick(DownloadClass downloadClass, int stateType) {
        switch (stateType) {
            case 1:
                // The contains checks keep the selection free of duplicates and ignore repeated
                // callbacks with the same state.
                if (downloadClass.isChecked() && !selectDownLoadClassLists.contains(downloadClass)) {
                    selectDownLoadClassLists.add(downloadClass);
                    // The label update is posted to the handler, so it runs on the main thread
                    // after this callback returns.
                    Message message = new Message();
                    message.what = 10001;
                    handler.sendMessage(message);
                } else if (!downloadClass.isChecked() && selectDownLoadClassLists.contains(downloadClass)) {
                    selectDownLoadClassLists.remove(downloadClass);
                    Message message = new Message();
                    message.what = 10002;
                    handler.sendMessage(message);
                }
                break;
            case 2:
                // Rows open a course only outside edit mode, so taps while editing do nothing
                // here.
                if (isEdit.equals("1")) {
                    if (checkNet()) {
                        // The course id must be numeric text, since it is parsed as a long. The
                        // presenter's answer comes back through updateCourseDetial.
                        getPresenter().requestCourseInfo(Long.parseLong(downloadClass.getId()));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", "" + downloadClass.getId());
                        DownloadClassDetialAcivity.start(this, bundle);
                    }
                }
                break;
        }
    }

    /**
     * Created while the activity is built on the main thread, so messages are handled on the main
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    // When a download is active, the count adds one only if the downloading row is
                    // ticked, and select-all switches only in that case. For example, 2 of 2
                    // courses ticked with the row unticked shows "(2)" and leaves select-all
                    // unchanged.
                    if(DownloadController.downloadingList.size()>0){
                        if(isTopSelect){
                            int bNum =selectDownLoadClassLists.size() + 1;
                            tvDelete.setText("删除 (" +bNum +")");
                            tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                            if (selectDownLoadClassLists.size() == combinationDownlaodModelLists.size()) {
                                isSelectAll = "2";
                                tvSelectAll.setText("取消全选");
                            }
                        }else{
                            tvDelete.setText("删除 (" +selectDownLoadClassLists.size() +")");
                            tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                        }
                    }else {
                        if (selectDownLoadClassLists.size() != 0) {
                            tvDelete.setText("删除 (" + selectDownLoadClassLists.size() + ")");
                            tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                            if (selectDownLoadClassLists.size() == combinationDownlaodModelLists.size()) {
                                isSelectAll = "2";
                                tvSelectAll.setText("取消全选");
                            }
                        }
                    }
                    break;
                // After an untick the label shows the remaining count, or plain text with no count
                // when none remain, and select-all always returns to its select state.
                case 10002:
                    if (selectDownLoadClassLists.size() == 0) {
                        tvDelete.setText("删除");
                        tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                    } else {
                        tvDelete.setText("删除 (" + selectDownLoadClassLists.size() + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                    }
                    isSelectAll = "1";
                    tvSelectAll.setText("全选");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits update() to the time the screen is
        // in the foreground; initData then rebuilds the list from the current controller state.
        DownloadController.attach(this);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadController.detach(this);
    }


    //刷新UI
    @Override
    public void update() {
        // The observer callback may arrive off the main thread, so the views are changed inside
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvDownloadNum.setText("" + DownloadController.downloadingList.size());
                if (DownloadController.downloadingList.size() > 0) {
                    // Only the first active download is shown in the downloading row.
                    DownloaderWrapper downloaderWrapper = DownloadController.downloadingList.get(0);
                    tvStatus.setText(getStatusStr(downloaderWrapper.getStatus()));
                    tvDownloadTitle.setText(downloaderWrapper.getDownloadInfo().getTitle());
                    tvProgress.setText(downloaderWrapper.getDownloadProgressText(DownloadMangerActivity.this));
                    pbProgress.setProgress(((int) downloaderWrapper.getDownloadProgressBarValue()));
                } else if (DownloadController.downloadingList.size() == 0) {
                    ll_downloading.setVisibility(View.GONE);
                    // Once nothing is downloading, the row is hidden and the download service is
                    // stopped.
                    Intent service = new Intent(DownloadMangerActivity.this, DownloadVideoService.class);
                    stopService(service);
                }

            }
        });
    }

    /**
     * Maps status codes 100, 200, 300 and 400 to labels. Any other code returns null, which a
     * TextView shows as empty text.
     */
    private String getStatusStr(int status) {
        String statusStr = null;
        switch (status) {
            case 100:
                statusStr = "等待下载";
                break;
            case 200:
                statusStr = "下载中";
                break;
            case 300:
                statusStr = "下载暂停";
                break;
            case 400:
                statusStr = "下载完成";
                break;
        }
        return statusStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void stopDownlaodNetWork(boolean isWifiOrAliMode) {
        //Wifi环境
        if(isWifiOrAliMode){
            // In the allowed network mode the service is started only when the service check
            // reports that it is not running; otherwise a toast is shown and the service is
            // stopped.
            if (! isServiceWork(this,"com.valrevio.kdtk.main.downloadutil.DownloadVideoService")) {
                Intent intent = new Intent(this, DownloadVideoService.class);
                startService(intent);
            }
        }
        //其它环境
        else{
            showToast("请在WIFI环境下载");
            Intent intent = new Intent(this,DownloadVideoService.class);
            stopService(intent);
        }
    }

    @Override
    public void updateCourseDetial(CourseDetail courseDetail) {
        //状态2为已过期
        if (! courseDetail.getStatus().equals("2")){
            Bundle bundle = new Bundle();
            bundle.putString("courseId", ""+courseDetail.getId());
            DownloadClassDetialAcivity.start(this, bundle);
        }else {
            showToast("该课程已过期");
        }
    }


    /**
     * Builds a new confirmation dialog on each call and keeps it in dialog_delete so the buttons
     * can dismiss it.
     */
    public void showQuitDialog() {
        dialog_delete = new Dialog(this, R.style.Mydialog);
        View v = View.inflate(this, R.layout.dialog_quit_show_download, null);
        TextView firstTitle = (TextView) v.findViewById(R.id.tv_first_title);
        TextView secondTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
        Button sure = (Button) v.findViewById(R.id.sure);
        Button cancle = (Button) v.findViewById(R.id.cancle);
        firstTitle.setText("删除确认");
        secondTitle.setText("是否删除全部选中内容？");
            //确定点击
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
                llEdit.setVisibility(View.GONE);
                // The ticked downloading row removes only the first active download: its catalog
                // row, its controller entry, and its .mp4 file under external storage's CCDownload
                // folder.
                if(isTopSelect){
                    cb_seleted.setChecked(false);
                    isTopSelect = false;
                    if(DownloadController.downloadingList.size()>0){
                        DownloaderWrapper  downloaderWrapper =  DownloadController.downloadingList.get(0);
                        databaseHelper.deleteCatalogById(""+downloaderWrapper.getDownloadInfo().getVideoId());
                        //删除下载的
                        DownloadController.deleteDownloadingInfo(0);
                        File file = new File(Environment.getExternalStorageDirectory() + "/CCDownload" , downloaderWrapper.getDownloadInfo().getVideoId() + ".mp4");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                if(selectDownLoadClassLists != null && selectDownLoadClassLists.size() >0){
                    // Ticked courses are removed from the backing list, and the adapter is given
                    // that same list.
                    combinationDownlaodModelLists.removeAll(selectDownLoadClassLists);
                    personalDownLoadRecycleAdapter.setDownloadClassLists(combinationDownlaodModelLists);
                    personalDownLoadRecycleAdapter.notifyDataSetChanged();
                    // The single-course and multi-course paths delete files and controller entries
                    // in the same way; they differ only in which database delete they call.
                    if(selectDownLoadClassLists.size() ==1){
                        //删除SQL中的课程
                        List<String> catalogIds = new ArrayList<String>();
                        //删除SQL中的课程,利用Id删除
                        List<String> stringList_ = databaseHelper.getAllCatalogViedeoIds(""+selectDownLoadClassLists.get(0).getId());
                        // For each video id of the course, deletes <dataDir>/CCDownload/<id>.mp4
                        // if it exists. If getAppInfo returns null, the files are skipped while
                        // the database rows are still deleted.
                        for(String videoId:stringList_){
                            PackageInfo packInfo = getAppInfo();
                            if(packInfo !=null){
                                File file = new File(packInfo.applicationInfo.dataDir + "/CCDownload", videoId + ".mp4");
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        // The ids are copied into catalogIds before the returned list is cleared,
                        // so the controller still receives them.
                        catalogIds.addAll(stringList_);
                        stringList_.clear();
                        databaseHelper.deleteCourseById(selectDownLoadClassLists.get(0).getId());
                        DownloadController.deleteDownloadedInfoByCatalogIds(catalogIds);
                        // The database is queried again. With no courses and no active download
                        // left, the screen leaves edit mode and shows the empty state.
                        if(databaseHelper.getAllCourse().size() == 0 && DownloadController.downloadingList.size() == 0) {
                            isEdit = "1";
                            tvEdit.setText("编辑");
                            tvEdit.setTextColor(getResources().getColor(R.color.text_gray_cc));
                            tvEdit.setEnabled(false);
                            llVisiable.setVisibility(View.GONE);
                            rlNone.setVisibility(View.VISIBLE);
                            llEdit.setVisibility(View.GONE);
                        }
                    }else {
                        List<String> ids_two =new ArrayList<String>();
                        for(int i =0;i < selectDownLoadClassLists.size();i++){
                            ids_two.add(selectDownLoadClassLists.get(i).getId());
                        }
                        //删除SQL中的课程
                        List<String> catalogIds = new ArrayList<String>();
                        //删除SQL中的课程,利用Id删除
                        for(DownloadClass downloadClass:selectDownLoadClassLists){
                            List<String> stringList_ = databaseHelper.getAllCatalogViedeoIds(""+downloadClass.getId());
                            for(String videoId:stringList_){
                                PackageInfo packInfo = getAppInfo();
                                if(packInfo !=null){
                                    File file = new File(packInfo.applicationInfo.dataDir + "/CCDownload", videoId + ".mp4");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                            catalogIds.addAll(stringList_);
                            stringList_.clear();
                        }
                        // List.toString gives "[12, 34]", and stripping the brackets gives "12,
                        // 34", which is the id string passed to the batch delete.
                        String deleteIds = ids_two.toString().trim().substring(1, ids_two.toString().trim().length() - 1);
                        databaseHelper.deleteBatchCourseById(deleteIds);
                        DownloadController.deleteDownloadedInfoByCatalogIds(catalogIds);
                        if(databaseHelper.getAllCourse().size() == 0 && DownloadController.downloadingList.size() == 0) {
                            isEdit = "1";
                            tvEdit.setText("编辑");
                            tvEdit.setTextColor(getResources().getColor(R.color.text_gray_cc));
                            tvEdit.setEnabled(false);
                            llVisiable.setVisibility(View.GONE);
                            rlNone.setVisibility(View.VISIBLE);
                            llEdit.setVisibility(View.GONE);
                        }
                    }
                    // The course selection is cleared after every delete; isTopSelect was reset
                    // above if the downloading row was ticked.
                    selectDownLoadClassLists.clear();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
            }
        });
        dialog_delete.setContentView(v);
        dialog_delete.show();
    }

    /**
     * Returns null when the package lookup throws, and callers skip file deletion in that case.
     */
    public PackageInfo getAppInfo(){
        PackageManager pm=this.getPackageManager();
        PackageInfo packinfo = null;
        try {
            packinfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  packinfo;
    }

    /**
     * 检查某表是否存在
     * @param tableName 表名
     * @return 表存在时返回true
     */
    private boolean sqlTableIsExist(String tableName){
        boolean result = false;
        if(tableName == null){
            return false;
        }
        try {
            // openOrCreateDatabase creates the file if it is missing, so a missing database
            // becomes an empty file and the check returns false.
            SQLiteDatabase db = this.openOrCreateDatabase("kdtk_curse.db" , Context.MODE_PRIVATE , null);
            // Counts the sqlite_master entries of type table with the trimmed name; any count
            // above zero means the table exists.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
        }
        return result;
    }
}
