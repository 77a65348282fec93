/*
 * Shows the download tasks held in DownloadController.downloadingList and lets the user start or
 * pause them all, switch into an edit mode with per-item checkboxes, select items and delete them.
 * The list field and the adapter share the controller's own list object, so removals here change
 * the controller's list too, and each task's DownloadInfo carries the show and checked flags the
 * screen toggles. Three string flags hold the button states, and selectedDownloadWrapperLists
 * holds the checked tasks, kept in step by the select-all button, the adapter's checkbox callback
 * and a Handler that relabels the delete button. The controller observer and the presenter's event
 * listening are registered in onResume and removed in onPause.
 */
package com.valrevio.kdtk.main.body.personal.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.adapter.ListViewDownlaodAdapter;
import com.valrevio.kdtk.main.db.DataSet;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloadVideoService;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.DeleteDownload;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载中列表
 */
public class DownLoadClassActivity extends AppMvpActivity<DownLoadClassContract.Presneter> implements DownLoadClassContract.View, View.OnClickListener, DownloadController.Observer, ListViewDownlaodAdapter.OnShowClickListener {
    private static final String TAG = DownLoadClassActivity.class.getSimpleName();
    /**
     * Static, so the "checkboxes shown" state is shared by every instance; onCreate resets it, so
     * each screen starts with the checkboxes hidden.
     */
    private static boolean isShow = false;//listview条目是否显示
    private ImageView rlBack, ivTopBarShare, imgPausePlay;//返回上一页
    private RelativeLayout rlPausePlay, rlNone, rl_all_download, rlListviewShow;
    private TextView tvEdit, tvDelete, tvTitle, tv_all_select, tvPausePlay, tvTopBarTitle;
    private LinearLayout it_ll_edit, llVisiable, llTopLayout;
    private ViewGroup llTopBar;
    private ConstraintLayout clVideo;
    /**
     * Holds this instance; update and stopDownlaodNetWork use it to post view changes through
     * runOnUiThread.
     */
    private DownLoadClassActivity activity;
    private ListView listView;
    private ListViewDownlaodAdapter listViewDownlaodAdapter;
    private DatabaseHelper databaseHelper;//数据库操作必须调用getInstance()方法
    /**
     * Assigned the controller's list object itself, not a copy, so any change made through this
     * field is a change to DownloadController.downloadingList.
     */
    private List<DownloaderWrapper> downloadingInfos;//下载视频列表
    /**
     * Tasks whose checkbox is ticked; the delete button opens its dialog only when this is
     * non-empty, and it is rebuilt by select-all, emptied when leaving edit mode and emptied after
     * a delete.
     */
    private List<DownloaderWrapper> selectedDownloadWrapperLists;//选中的下载条目
    /**
     * "2" means edit mode, with checkboxes shown, the bottom edit bar visible and the top-right
     * button reading 取消; "1" is the normal view.
     */
    private String isEdit = "1";//1--编辑按钮初始
    /**
     * Starts at "2", so the first tap on the pause/play button takes the pause-all branch.
     */
    private String isPausePlay = "2";// 1全部下载  2.全部暂停
    /**
     * Starts at "1", so the first tap on select-all checks every task.
     */
    private String isSelectAll = "1";// 1--全选     2.取消全选
    /**
     * Receives each changed task's DownloadInfo through updateDownloadInfo after start, pause,
     * wait or selection changes.
     */
    private DataSet dataSet;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it; each call to
     * showQuitDialog builds a new one.
     */
    private Dialog dialog_delete;


    /**
     * Opens this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DownLoadClassActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_second_downlaod_list);
        View searchToolbar = findViewById(R.id.include_topbar);
        setImmersionBar(searchToolbar).statusBarDarkFont(true, 0.2f).init();
        activity = DownLoadClassActivity.this;
        isShow = false;
        initView();

        selectedDownloadWrapperLists = new ArrayList<>();
        databaseHelper = DatabaseHelper.getInstance(this);
        downloadingInfos = DownloadController.downloadingList;
        // The adapter gets the same list, so notifyDataSetChanged after a change to the
        // controller's list is enough to redraw; this activity receives row taps and checkbox
        // changes through onShowClickListener.
        listViewDownlaodAdapter = new ListViewDownlaodAdapter(this, downloadingInfos);
        listViewDownlaodAdapter.setOnShowClickListener(this);
        listView.setAdapter(listViewDownlaodAdapter);

    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public DownLoadClassContract.Presneter createPresenter() {
        return new DownLoadClassPresenter();
    }

    /**
     * Binds the top bar, pause/play bar, list and edit bar, sets the title and edit button text,
     * and makes this activity the click listener for the five views that onClick dispatches by id.
     */
    public void initView() {
        rlBack = findViewById(R.id.topbar_iv_left);
        tvTitle = findViewById(R.id.topbar_tv_center);
        tvEdit = findViewById(R.id.topbar_tv_right);
        rlPausePlay = findViewById(R.id.rl_pause_play);
        imgPausePlay = findViewById(R.id.img_icon);
        tvPausePlay = findViewById(R.id.tv_all_download);
        rl_all_download = findViewById(R.id.rl_all_download);
        llTopLayout = findViewById(R.id.ll_top_layout);
        rlListviewShow = findViewById(R.id.rl_listview_show);
        llVisiable = findViewById(R.id.ll_visiable);
        rlNone = findViewById(R.id.rl_none);
        listView = findViewById(R.id.lv_list);
        it_ll_edit = findViewById(R.id.it_ll_edit);
        tv_all_select = findViewById(R.id.tv_all_select);
        tvDelete = findViewById(R.id.tv_delete);

        tvTitle.setText("下载中");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("编辑");
        tvEdit.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));

        rlBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        rlPausePlay.setOnClickListener(this);
        tv_all_select.setOnClickListener(this);

    }


    /***
     * 点击事件处理：返回、全部开始/暂停、编辑、全选、删除
     *
     */
    @Override
    public void onClick(View view) {
        // Each branch flips one of the string flags and updates the matching label, icon or
        // per-task flags.
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                // finish() only schedules closing, so the edit-mode reset below still runs;
                // because the DownloadInfo objects live in the controller's shared list, their
                // show and checked flags would otherwise stay set after this screen is gone.
                finish();
                if (isEdit.equals("2")) {
                    isEdit = "1";
                    tvEdit.setText("编辑");
                    if (isShow) {
                        for (final DownloaderWrapper bean : DownloadController.downloadingList) {
                            bean.getDownloadInfo().setShow(false);
                            bean.getDownloadInfo().setChecked(false);
                        }
                        listViewDownlaodAdapter.notifyDataSetChanged();
                        isShow = false;
                    }
                    it_ll_edit.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_pause_play:
                if (isPausePlay.equals("1")) {//1全部下载
                    isPausePlay = "2";//全部暂停
                    imgPausePlay.setBackgroundResource(R.drawable.ic_personal_pause);
                    tvPausePlay.setText("全部暂停");
                    List<DownloaderWrapper> downloaderWrapperLists = DownloadController.downloadingList;

                    for (DownloaderWrapper downloaderWrapper : downloaderWrapperLists) {
                        // The count is read inside the loop, so a change made by resume() earlier
                        // in the same pass is taken into account; a task resumes only while the
                        // count is below 1 and is otherwise queued with setToWait.
                        int count = DownloadController.getDownloadingCount();
                        if (count < 1) {
                            downloaderWrapper.resume();
                        } else {
                            downloaderWrapper.setToWait();
                        }
                        // Each task's new state is saved before the list is redrawn.
                        dataSet.updateDownloadInfo(downloaderWrapper.getDownloadInfo());
                    }
                    updateListView();


                } else if (isPausePlay.equals("2"))//2全部暂停
                {

                    // Pause branch: every task is paused and saved, and the flag moves to "1" so
                    // the next tap takes the start branch.
                    isPausePlay = "1";//1全部下载
                    imgPausePlay.setBackgroundResource(R.drawable.ic_personal_down);
                    tvPausePlay.setText("全部开始");
                    List<DownloaderWrapper> downloaderWrapperLists = DownloadController.downloadingList;
                    for (DownloaderWrapper downloaderWrapper : downloaderWrapperLists) {
                        downloaderWrapper.pause();
                        dataSet.updateDownloadInfo(downloaderWrapper.getDownloadInfo());
                    }
                    updateListView();
                }
                break;

            case R.id.topbar_tv_right:
                if (isEdit.equals("1")) {
                    isEdit = "2";
                    tvEdit.setText("取消");
                    // Entering edit mode sets show on every task's info so the adapter draws
                    // checkboxes, then reveals the bottom bar holding select-all and delete; the
                    // isShow guard skips this when checkboxes are already shown.
                    if (!isShow) {
                        isShow = true;
                        for (DownloaderWrapper bean : DownloadController.downloadingList) {
                            bean.getDownloadInfo().setShow(true);
                        }
                        listViewDownlaodAdapter.notifyDataSetChanged();
                        it_ll_edit.setVisibility(View.VISIBLE);
                    }
                } else if (isEdit.equals("2")) {
                    isEdit = "1";
                    tvEdit.setText("编辑");
                    // Leaving edit mode clears both show and checked on every task, so no tick
                    // survives into the next edit session.
                    if (isShow) {
                        for (final DownloaderWrapper bean : DownloadController.downloadingList) {
                            bean.getDownloadInfo().setShow(false);
                            bean.getDownloadInfo().setChecked(false);
                        }
                        listViewDownlaodAdapter.notifyDataSetChanged();
                        isShow = false;
                    }
                    // The ticks are gone, so is the selection the delete button acts on.
                    selectedDownloadWrapperLists.clear();
                    // With the selection emptied, the delete label loses its count and turns gray.
                    tvDelete.setText("删除");
                    tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                    it_ll_edit.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_all_select:
                if (isSelectAll.equals("1")) {
                    isSelectAll = "2";
                    tv_all_select.setText("取消全选");
                    // Both branches empty the selection first; the loop below then either refills
                    // it with every task or leaves it empty, so duplicates never build up.
                    selectedDownloadWrapperLists.clear();
                } else if (isSelectAll.equals("2")) {
                    isSelectAll = "1";
                    tv_all_select.setText("全选");
                    selectedDownloadWrapperLists.clear();
                }
                List<DownloaderWrapper> downloaderWrapperLists_ = DownloadController.downloadingList;

                List<DownloaderWrapper> downloaderWrappersOne = new ArrayList<>();
                for (DownloaderWrapper downloaderWrapper : downloaderWrapperLists_) {
                    // Show stays true in both branches since the screen remains in edit mode; only
                    // checked differs. With three tasks in the "2" branch, all three are checked,
                    // saved and added, giving a selection of three.
                    if (isSelectAll.equals("2")) {
                        downloaderWrapper.getDownloadInfo().setChecked(true);
                        downloaderWrapper.getDownloadInfo().setShow(true);
                        downloaderWrappersOne.add(downloaderWrapper);
                        selectedDownloadWrapperLists.add(downloaderWrapper);
                        dataSet.updateDownloadInfo(downloaderWrapper.getDownloadInfo());

                    } else if (isSelectAll.equals("1")) {
                        downloaderWrapper.getDownloadInfo().setChecked(false);
                        downloaderWrapper.getDownloadInfo().setShow(true);
                        downloaderWrappersOne.remove(downloaderWrapper);
                        dataSet.updateDownloadInfo(downloaderWrapper.getDownloadInfo());

                    }
                }
                updateListView();
                if (isSelectAll.equals("2")) {
                    // The count is the number of tasks checked in this pass, so four listed tasks
                    // give 删除 (4), drawn in the dark text colour.
                    tvDelete.setText("删除 (" + downloaderWrappersOne.size() + ")");
                    tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));


                } else if (isSelectAll.equals("1")) {
                    tvDelete.setText("删除");
                    tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                }
                break;

            case R.id.tv_delete:

                // With nothing selected the tap does nothing; otherwise the confirmation dialog
                // carries out the deletion.
                if (selectedDownloadWrapperLists.size() > 0) {
                    showQuitDialog();
                }
                break;

        }
    }


    @Override
    protected void onResume() {
        // Paired with onPause, which detaches the observer and stops listening, so both
        // registrations last only while the screen is in the foreground.
        super.onResume();
        DownloadController.attach(this);
        getPresenter().listenEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadController.detach(this);
        getPresenter().stopListenEvent();
    }


    /**
     * 1 通过条目Id删除集合中指定条目
     *
     * @param deleteDownloadLists 条目集合
     * @param deleteDownloadOne   要删除的条目
     * @return 去掉该条目后的集合
     */
    public List<DeleteDownload> deleteModelById(List<DeleteDownload> deleteDownloadLists, DeleteDownload deleteDownloadOne) {
        // Builds a new list of the entries whose getCatalogId() result is not == to that of
        // deleteDownloadOne, leaving the input list unchanged; for catalog ids 3, 5, 3 and a
        // target id 3, the result holds only the entry with id 5.
        List<DeleteDownload> deleteDownloadsSave = new ArrayList<>();
        for (DeleteDownload deleteDownload : deleteDownloadLists) {
            if (deleteDownload.getCatalogId() == deleteDownloadOne.getCatalogId()) {
            } else {
                deleteDownloadsSave.add(deleteDownload);
            }
        }
        return deleteDownloadsSave;
    }


    /**
     * Returns true at the first task whose status is 200 or 100, and false when none matches,
     * including for an empty list.
     */
    private boolean hasDownloadingTask() {
        List<DownloaderWrapper> downloadingList = DownloadController.downloadingList;
        for (DownloaderWrapper wrapper : downloadingList) {
            // 200: 下载中, 100: 等待中
            if (wrapper.getStatus() == 200 || wrapper.getStatus() == 100) {
                return true;
            }
        }
        return false;
    }

    private void showDialog() {
        // Both buttons close the screen; the positive one sets the controller's back-download flag
        // to true, the negative one stops DownloadVideoService and sets that flag to false first.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadController.setBackDownload(true);
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopDownloadService();
                DownloadController.setBackDownload(false);
                finish();
            }
        }).setTitle("有正在下载的任务，是否需要后台下载？")
                .show();
    }

    private void stopDownloadService() {
        // Stops the service through an explicit intent naming DownloadVideoService.
        Intent intent = new Intent(this, DownloadVideoService.class);
        stopService(intent);
    }

    @Override
    public void update() {
        // The redraw is posted with runOnUiThread so it runs on the UI thread whichever thread the
        // controller calls update from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListView();
            }
        });
    }

    private void updateListView() {
        // Called after task state changes so the adapter redraws from the shared list and the list
        // view is invalidated.
        listViewDownlaodAdapter.notifyDataSetChanged();
        listView.invalidate();
    }


    /**
     * 条目点击回调
     *
     * @param isChecked         是否选中
     * @param downloaderWrapper 条目数据
     * @param state             事件类型：1 点击条目，2 选中状态改变
     * @param pos               点击的条目
     */
    @Override
    public void onShowClickListener(boolean isChecked, DownloaderWrapper downloaderWrapper, int state, int pos) {
        // State 1 is a tap on the row, whose position goes to DownloadController.parseItemClick
        // before a redraw; state 2 is a checkbox change.
        switch (state) {
            case 1:
                DownloadController.parseItemClick(pos);
                updateListView();
                break;
            case 2:
                // The contains checks keep the selection free of duplicates and ignore an uncheck
                // of a task never added; the message sent in each case then updates the delete
                // label and the select-all button.
                if (downloaderWrapper.getDownloadInfo().isChecked() && !selectedDownloadWrapperLists.contains(downloaderWrapper)) {
                    selectedDownloadWrapperLists.add(downloaderWrapper);
                    Message message = new Message();
                    message.what = 10001;
                    // sendMessage only queues the message, so the labels change later in
                    // handleMessage on the handler's looper rather than inside this call.
                    handler.sendMessage(message);
                } else if (!downloaderWrapper.getDownloadInfo().isChecked() && selectedDownloadWrapperLists.contains(downloaderWrapper)) {
                    selectedDownloadWrapperLists.remove(downloaderWrapper);
                    Message message = new Message();
                    message.what = 10002;
                    handler.sendMessage(message);
                }
                break;
        }
    }


    //2 根据网络状态开始或停止下载
    @Override
    public void stopDownlaodNetWork(boolean isWifi) {
        // With Wi-Fi, the download service is started when isServiceWork reports it is not
        // running, then every task is resumed or set to wait as in the start-all branch of
        // onClick.
        if (isWifi) {
            if (!isServiceWork(this, "com.valrevio.kdtk.main.downloadutil.DownloadVideoService")) {
                Intent intent = new Intent(this, DownloadVideoService.class);
                startService(intent);
            }
            // The flag becomes "2" so the pause/play button now means pause all, matching the icon
            // and label set below.
            isPausePlay = "2";//全部暂停
            List<DownloaderWrapper> downloaderWrapperLists = DownloadController.downloadingList;
            for (DownloaderWrapper downloaderWrapper : downloaderWrapperLists) {
                int count = DownloadController.getDownloadingCount();
                if (count < 1) {
                    downloaderWrapper.resume();
                } else {
                    downloaderWrapper.setToWait();
                }
                dataSet.updateDownloadInfo(downloaderWrapper.getDownloadInfo());
            }
            // The view changes are posted with runOnUiThread so they run on the UI thread
            // whichever thread calls this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateListView();
                    imgPausePlay.setBackgroundResource(R.drawable.ic_personal_pause);
                    tvPausePlay.setText("全部暂停");
                }
            });
        } else {
            // Without Wi-Fi only the toast and the button's start state change; no task is paused
            // here.
            showToast("请在WIFI环境下载");
            isPausePlay = "1";//全部下载

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imgPausePlay.setBackgroundResource(R.drawable.ic_personal_down);
                    tvPausePlay.setText("全部开始");
                }
            });

        }
    }

    /**
     * 3 删除弹窗
     */
    public void showQuitDialog() {
        // The dialog uses a custom layout; only the sure button performs the deletion, while
        // cancel just dismisses.
        dialog_delete = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_quit_show_download, null);
        TextView firstTitle = (TextView) view.findViewById(R.id.tv_first_title);
        TextView secondTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        firstTitle.setText("取消确认");
        secondTitle.setText("是否取消下载选中的视频？");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
                // The selection is checked again when sure is tapped; if it is empty, a toast asks
                // the user to pick items instead.
                if (selectedDownloadWrapperLists != null && selectedDownloadWrapperLists.size() > 0) {
                    tvDelete.setText("删除");
                    tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                    // downloadingInfos is the controller's list object, so removeAll takes the
                    // selected tasks out of DownloadController.downloadingList itself before the
                    // adapter redraws.
                    downloadingInfos.removeAll(selectedDownloadWrapperLists);
                    listViewDownlaodAdapter.setDownloadInfos(downloadingInfos);
                    listViewDownlaodAdapter.notifyDataSetChanged();
                    List<String> ids_ = new ArrayList<>();
                    List<String> catalogIds = new ArrayList<>();
                    // For each selected task the catalog id and video id are collected, and the
                    // file <videoId>.mp4 under the app's data directory in CCDownload is deleted
                    // if present.
                    for (DownloaderWrapper downloadSection : selectedDownloadWrapperLists) {
                        catalogIds.add(downloadSection.getDownloadInfo().getCatalogId());//根据下载目录id删除课程与目录数据库数据
                        ids_.add(downloadSection.getDownloadInfo().getVideoId());//根据视频id删除视频对应的数据库数据
                        // Package info is looked up once per task; if it is null the file step is
                        // skipped but the ids are still collected.
                        PackageInfo packInfo = getAppInfo();
                        if (packInfo != null) {
                            //获取/data/data/包名，即应用内部存储目录
                            File file = new File(packInfo.applicationInfo.dataDir + "/CCDownload", downloadSection.getDownloadInfo().getVideoId() + ".mp4");
                            if (file.exists()) file.delete();
                        }
                    }
                    // The ids are joined by stripping the brackets from the list's toString:
                    // catalog ids 12 and 15 give "[12, 15]", which becomes "12, 15"; the selection
                    // is non-empty here, so both brackets are present.
                    String deleteIds = catalogIds.toString().trim().substring(1, catalogIds.toString().trim().length() - 1);
                    databaseHelper.deleteBatchCatalogById(deleteIds);
                    // The controller receives the list of video ids collected above.
                    DownloadController.deleteDownloadingInfoByCatalogIds(ids_);
                    selectedDownloadWrapperLists.clear();
                    // Once the list is empty, the edit button is grayed and disabled,
                    // rl_all_download, it_ll_edit and llVisiable are hidden, and rlNone is shown.
                    if (DownloadController.downloadingList.size() == 0) {
                        isEdit = "1";
                        tvEdit.setText("编辑");
                        tvEdit.setTextColor(getResources().getColor(R.color.text_gray_cc));
                        tvEdit.setEnabled(false);
                        rl_all_download.setVisibility(View.GONE);
                        it_ll_edit.setVisibility(View.GONE);
                        llVisiable.setVisibility(View.GONE);
                        rlNone.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(DownLoadClassActivity.this, "请选择条目", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
            }
        });
        dialog_delete.setContentView(view);
        dialog_delete.show();
    }


    /**
     * 4 获取应用包信息，用于定位下载文件所在的目录
     */
    public PackageInfo getAppInfo() {
        // Returns this app's own PackageInfo, or null after printing the stack trace if the lookup
        // fails.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }


    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread building the activity; onShowClickListener sends 10001 after adding a task to the
     * selection and 10002 after removing one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    // With three listed tasks, checking the third makes the selection size 3,
                    // equal to countNum, so select-all flips to 取消全选.
                    int countNum = DownloadController.downloadingList.size();
                    if (selectedDownloadWrapperLists.size() != 0) {
                        tvDelete.setText("删除 (" + selectedDownloadWrapperLists.size() + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                        // When the selection size equals the number of listed tasks, the select-all
                        // button switches to "取消全选".
                        if (selectedDownloadWrapperLists.size() == countNum) {
                            isSelectAll = "2";
                            tv_all_select.setText("取消全选");
                        }
                    }

                    break;
                case 10002:

                    if (selectedDownloadWrapperLists.size() == 0) {
                        tvDelete.setText("删除");
                        tvDelete.setTextColor(getResources().getColor(R.color.text_gray_cc));
                    } else {
                        tvDelete.setText("删除 (" + selectedDownloadWrapperLists.size() + ")");
                        tvDelete.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                    }
                    // Any uncheck means not every task is selected, so select-all returns to its
                    // check-all state "1".
                    isSelectAll = "1";
                    tv_all_select.setText("全选");
                    break;
            }
        }
    };

}
