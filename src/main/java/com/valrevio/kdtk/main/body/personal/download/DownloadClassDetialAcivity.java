package com.valrevio.kdtk.main.body.personal.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.personal.adapter.ListViewDownlaodAdapter;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.module.view.activity.LocalPlayActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载课程详情: the finished lesson downloads of one course (bundle "courseId"). A tap plays
 * the lesson offline; in edit mode the chosen lessons are deleted with their files.
 */
public class DownloadClassDetialAcivity extends AppMvpActivity<BaseContract.Presenter>
        implements DownloadController.Observer, ListViewDownlaodAdapter.OnShowClickListener, View.OnClickListener {

    private String courseId;
    private final List<DownloaderWrapper> lessons = new ArrayList<>();
    private ListViewDownlaodAdapter adapter;
    private TextView tvEdit;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private View llEdit;
    private View rlNone;
    private boolean isEdit;

    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, DownloadClassDetialAcivity.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_download_class_detail);
        View toolbar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        courseId = getIntent().getStringExtra("courseId");

        ((TextView) findViewById(R.id.topbar_tv_center)).setText("已下载");
        findViewById(R.id.topbar_iv_left).setOnClickListener(this);
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        tvEdit = (TextView) findViewById(R.id.topbar_tv_right);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("编辑");
        tvEdit.setOnClickListener(this);
        llEdit = findViewById(R.id.it_ll_edit);
        tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        rlNone = findViewById(R.id.rl_none);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        adapter = new ListViewDownlaodAdapter(this, lessons);
        adapter.setOnShowClickListener(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadController.attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadController.detach(this);
    }

    /**
     * Refills the list from DownloadController.downloadedList.
     */
    @Override
    public void update() {
        lessons.clear();
        for (DownloaderWrapper wrapper : DownloadController.downloadedList) {
            if (wrapper.getDownloadInfo().getCourseId().equals(courseId)) {
                wrapper.getDownloadInfo().setShow(isEdit);
                lessons.add(wrapper);
            }
        }
        adapter.notifyDataSetChanged();
        rlNone.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
        updateDeleteText();
    }

    @Override
    public void onShowClickListener(boolean isChecked, DownloaderWrapper wrapper, int type, int position) {
        if (type == 1 && !isEdit) {
            ArrayList<String> videoIds = new ArrayList<>();
            for (DownloaderWrapper lesson : lessons) {
                videoIds.add(lesson.getDownloadInfo().getVideoId());
            }
            LocalPlayActivity.start(this, videoIds, position);
        } else if (type == 2) {
            updateDeleteText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.topbar_tv_right:
                isEdit = !isEdit;
                tvEdit.setText(isEdit ? "取消" : "编辑");
                llEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                for (DownloaderWrapper lesson : lessons) {
                    lesson.getDownloadInfo().setShow(isEdit);
                    lesson.getDownloadInfo().setChecked(false);
                }
                adapter.notifyDataSetChanged();
                updateDeleteText();
                break;
            case R.id.tv_all_select:
                boolean selectAll = getChecked().size() < lessons.size();
                for (DownloaderWrapper lesson : lessons) {
                    lesson.getDownloadInfo().setChecked(selectAll);
                }
                adapter.notifyDataSetChanged();
                updateDeleteText();
                break;
            case R.id.tv_delete:
                deleteChecked();
                break;
        }
    }

    private void deleteChecked() {
        List<DownloaderWrapper> checked = getChecked();
        if (checked.isEmpty()) {
            showToast("请选择条目");
            return;
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        List<String> videoIds = new ArrayList<>();
        for (DownloaderWrapper wrapper : checked) {
            videoIds.add(wrapper.getDownloadInfo().getVideoId());
            databaseHelper.deleteCatalogById(wrapper.getDownloadInfo().getCatalogId());
        }
        DownloadController.deleteDownloadedInfoByCatalogIds(videoIds);
        if (databaseHelper.getAllCatalogIds(courseId).isEmpty()) {
            databaseHelper.deleteChapterById(courseId);
        }
        update();
    }

    private List<DownloaderWrapper> getChecked() {
        List<DownloaderWrapper> checked = new ArrayList<>();
        for (DownloaderWrapper lesson : lessons) {
            if (lesson.getDownloadInfo().isChecked()) {
                checked.add(lesson);
            }
        }
        return checked;
    }

    private void updateDeleteText() {
        int count = getChecked().size();
        tvDelete.setText(count == 0 ? "删除" : "删除 (" + count + ")");
        tvSelectAll.setText(count > 0 && count == lessons.size() ? "取消全选" : "全选");
    }
}
