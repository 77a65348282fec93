/*
 * Lets the user build an ordered list of chosen subjects in a three-column grid and save their
 * codes. The presenter fills a flat item list (zipDatas) that backs the adapter, and a separate
 * list (datas) of the selected subjects, which also sit inside zipDatas starting at the adapter's
 * getSEL_HEAD_SUM() index. Tapping an item of type 14 adds a linked clone to the selected block,
 * and tapping a type 13 item removes it. Subjects returned by the search screen are appended the
 * same way. Changes are saved through the presenter from the footer, or posted as a
 * SubjectManagerEvent on back press.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.sectionadapter.SubjectsManagerItemQuickAdapter;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.model.busevent.SubjectManagerEvent;
import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.module.contract.SubjectsManagerContract;
import com.valrevio.kdtk.main.module.model.ChannelEntity;
import com.valrevio.kdtk.main.module.presenter.SubjectsManagerPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.dragview.ItemDragHelperCallback;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目管理
 */
public class SubjectsManagerActivity extends AppMvpActivity<SubjectsManagerContract.Presenter> implements
        SubjectsManagerContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    public static final int REQUEST_CODE_SUBJECT = 21873;
    /**
     * Request code passed to the search screen and matched again in onActivityResult.
     */
    public static final int SEARCH_SUBJECT = 10086;

    private RecyclerView mRecyecleView;
    private TextView mTvTitle;
    private ViewGroup mLeftBack;
    /**
     * Selected subjects in display order. The same objects also appear in zipDatas, and their
     * codes are what gets saved. Tap-adding stops once this holds 8.
     */
    private List<Subject> datas = new ArrayList<>();
    /**
     * Flat list behind the grid. It starts empty in initRecycleview and is replaced by
     * updateZipSelectList, so any code holding an older reference sees stale data.
     */
    private List<MultipleItem> zipDatas;
    /**
     * Starts true, so taps act at once and a long press does nothing.
     */
    private boolean isEditMode = true;
    private SubjectsManagerItemQuickAdapter adapter;
    private View rlRight;
    /**
     * Set by any selection change, search result or IndexEvent. It decides whether the footer
     * saves and whether back posts the event.
     */
    private boolean hasChanged;

    public static void start(Context context) {
        Intent starter = new Intent(context, SubjectsManagerActivity.class);
        context.startActivity(starter);
    }

    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, SubjectsManagerActivity.class);
        context.startActivityForResult(starter, requestCode);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_subjects_manager);
        // Paired with the unregister in onDestroy, so onEventMainThread stops receiving IndexEvent
        // once the activity is gone.
        EventBus.getDefault().register(this);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        initView();
        // Must run after initView, because the presenter callbacks use the adapter created in
        // initRecycleview.
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        mRecyecleView = (RecyclerView) findViewById(R.id.recycle);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLeftBack = (ViewGroup) findViewById(R.id.rl_left_back);

        mTvTitle.setText("科目管理");
        rlRight = findViewById(R.id.rl_right);
        rlRight.setOnClickListener(this);
        mLeftBack.setOnClickListener(this);
        initRecycleview();
    }

    private void initRecycleview() {

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyecleView.setLayoutManager(manager);
        // The touch helper is attached here and also handed to the adapter, which uses it for drag
        // handling.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyecleView);
        zipDatas = new ArrayList<>();
        // The adapter receives the current datas and zipDatas instances, so both sides share these
        // lists until one is replaced.
        adapter = new SubjectsManagerItemQuickAdapter(this, helper, datas, zipDatas);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With zipDatas null or empty, every cell takes one column.
                if (zipDatas != null && !zipDatas.isEmpty())
                    if (datas.isEmpty()) {
                        // with no selected subjects, position 1 is a full-width placeholder row
                        if (position < 1) {
                            return zipDatas.get(position).getSpanSize();
                        } else if (position == 1) {
                            return 3;
                        } else {
                            // Shifts by one for the extra full-width row at position 1. For
                            // example, position 5 reads zipDatas[4].
                            return zipDatas.get(position - 1).getSpanSize();
                        }
                    } else {
                        return zipDatas.get(position).getSpanSize();
                    }
                else {
                    return 1;
                }
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        mRecyecleView.setAdapter(adapter);
    }

    @Override
    public SubjectsManagerContract.Presenter createPresenter() {
        return new SubjectsManagerPresenter();
    }

    private void initData() {
        // Results arrive through updateZipSelectList and updateSelectList.
        getPresenter().requestZipData();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_left_back:
                onBackPressed();
                break;
            case R.id.rl_right:
                // Hands the current selection to the search screen. Its result comes back under
                // SEARCH_SUBJECT.
                SearchSubjectActivity.startForResult(this, SEARCH_SUBJECT, datas, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateZipSelectList(List<MultipleItem> zipSubjectList) {
        zipDatas = zipSubjectList;
        adapter.setNewData(zipDatas);
    }

    @Override
    public void updateSelectList(List<? extends ChannelEntity> zipSubjectList) {
        // Unchecked cast: later code reads the elements as Subject, so the presenter must supply
        // Subject instances.
        datas = (List<Subject>) zipSubjectList;
        adapter.setSelData(datas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // hasChanged is set on any OK result, even when no subjects come back.
        if (requestCode == SEARCH_SUBJECT && resultCode == RESULT_OK) {
            hasChanged = true;
            ArrayList<Subject> updateSubjects = intent.getParcelableArrayListExtra("searchSubject");
            if (updateSubjects != null && !updateSubjects.isEmpty()) {
                for (Subject subject : updateSubjects) {
                    // Gives each returned subject the one-column type 13 that clones added by
                    // tapping also get.
                    subject.setSpanSize(1);
                    subject.setItemType(13);
                }
                // With nothing selected, the grid shows an extra full-width row, so the item is
                // inserted straight into zipDatas and the whole grid is redrawn to recompute
                // spans.
                if (datas.isEmpty()) {
                    zipDatas.addAll(datas.size() + adapter.getSEL_HEAD_SUM(), updateSubjects);
                    datas.addAll(updateSubjects);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(datas.size() + adapter.getSEL_HEAD_SUM(), updateSubjects);
                    datas.addAll(updateSubjects);
                    // For example, with 3 selected and 2 added, datas.size() is 5 here, so every
                    // cell from index 5 + SEL_HEAD_SUM to the end is rebound.
                    adapter.notifyItemRangeChanged(datas.size() + adapter.getSEL_HEAD_SUM(), adapter.getItemCount()
                            - (datas.size() + adapter.getSEL_HEAD_SUM()), "sdfsdf");
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SubjectsManagerItemQuickAdapter subjectadapter = (SubjectsManagerItemQuickAdapter) adapter;
        if (isEditMode) {
            // The footer saves only when something changed. Otherwise it goes straight to
            // SetTargetActivity.
            if (view.getId() == R.id.rl_footer) {
                if (hasChanged) {
                    saveSubjects();
                } else {
                    SetTargetActivity.start(this, false);
                }
                return;
            }
            // Subtracts the adapter's offset to turn the clicked position into a zipDatas index.
            // Only ChannelEntity items react.
            if (zipDatas.get(position - subjectadapter.getPositionOffset()) instanceof ChannelEntity) {
                hasChanged = true;
                Subject channelEntity = (Subject) zipDatas.get(position - subjectadapter.getPositionOffset());
                if (channelEntity.getItemType() == 14 && channelEntity.getStatus() == 0) {
                    if (datas.size() >= 8) {
                        ToastUtil.ShortToast("添加科目已达上限", false);
                        return;
                    }
                    // The original is marked with status 1 and stays in place. A clone, linked
                    // back through proto, goes into the selected block so it can be found on
                    // removal.
                    channelEntity.setStatus(1);
                    Subject channelClone = channelEntity.clone();
                    channelClone.setProto(channelEntity);
                    channelClone.setItemType(13);

                    addDataToSel(adapter, position, channelClone, true);
                    // If addDataToSel rejected the clone as a duplicate code, the original's
                    // status is reset to 0.
                    if (!datas.contains(channelClone)) {
                        channelEntity.setStatus(0);
                    }
                } else if (channelEntity.getItemType() == 13) {
                    datas.remove(channelEntity);
                    if (channelEntity.getProto() != null) {
                        int targetPosition = zipDatas.indexOf(channelEntity.getProto());
                        if (targetPosition >= 0) {
                            ((ChannelEntity) zipDatas.get(targetPosition)).setStatus(0);
                        }
                    }
                    zipDatas.remove(position);
                    // Adds the header count to convert to the adapter's internal position for
                    // notifications.
                    int internalPosition = position + adapter.getHeaderLayoutCount();
                    adapter.notifyItemRemoved(internalPosition);
                    // When the last selection is removed, the full-width row returns, so spans
                    // change and everything is redrawn. Otherwise only the cells from the removed
                    // one onward are rebound.
                    if (datas.isEmpty()) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(internalPosition, adapter.getItemCount() - internalPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // Reached from the toolbar back button too. It posts only when changed, and
            // super.onBackPressed() runs in every case.
            onBacksaveSubjects();
        } else {
            ToastUtil.ShortToast("debugMessage:no change", true);
        }
        super.onBackPressed();
    }

    private void onBacksaveSubjects() {
        StringBuffer stringBuffer = getSubjectsStringBuffer();
        // Uses the comma-joined codes with all spaces stripped. For example, codes "101" and "1
        // 02" become "101,102".
        EventBus.getDefault().post(new SubjectManagerEvent(stringBuffer.toString().trim().replace(" ", "")));
    }

    @NonNull
    private StringBuffer getSubjectsStringBuffer() {
        StringBuffer stringBuffer = new StringBuffer();
        // A comma goes between codes only, so one code gives "101" and an empty selection gives
        // "".
        for (int i = 0; i < datas.size(); i++) {
            stringBuffer.append(datas.get(i).getCode());
            if (i < datas.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer;
    }

    public void saveSubjects() {
        StringBuffer stringBuffer = getSubjectsStringBuffer();
        getPresenter().saveCustome(stringBuffer.toString().trim().replace(" ", ""));
    }

    /**
     * A subject counts as already selected when its code matches, checked with TextUtils.equals.
     * The position argument is only used when nothing is selected yet.
     */
    private void addDataToSel(BaseQuickAdapter adapter, int position, Subject subject, boolean isFromUnSel) {
        if (!datas.isEmpty()) {
            boolean isContain = false;
            for (Subject selSubject : datas) {
                if (TextUtils.equals(selSubject.getCode(), subject.getCode())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                int size = datas.size();
                // Inserts at the end of the selected block, then rebinds every cell after it.
                adapter.addData(size + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM(), subject);
                datas.add(subject);
                adapter.notifyItemRangeChanged(
                        datas.size() + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM(),
                        adapter.getItemCount()
                                - (datas.size() + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM()),
                        "sdfdsf");
            } else {
                ToastUtil.ShortToast("有了有了", true);
            }
        } else {
            // With nothing selected, the subject is inserted at index SEL_HEAD_SUM. That cell is
            // refreshed, and the tapped source cell gets a payload update to redraw its new
            // status.
            zipDatas.add(datas.size() + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM(), subject);
            datas.add(subject);
            adapter.notifyItemChanged(((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM());
            if (isFromUnSel) {
                adapter.notifyItemChanged(position, "ljkjsdkf");
            } else {
                adapter.notifyItemRangeChanged(
                        datas.size() + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM(),
                        adapter.getItemCount()
                                - (datas.size() + ((SubjectsManagerItemQuickAdapter) adapter).getSEL_HEAD_SUM()),
                        "sdfsdfs");
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        int type = zipDatas.get(position).getItemType();
        // Only switches into edit mode when it is off, and consumes the long press only in that
        // case.
        if (!isEditMode) {
            isEditMode = true;
            setEditState(isEditMode);
            return true;
        }
        return false;
    }

    @Override
    public void notifyData(String data) {
        // The data argument is ignored. It leads to the same screen as the footer does when
        // nothing changed.
        SetTargetActivity.start(this, false);
    }

    private void setEditState(boolean isEditMode) {
        this.isEditMode = isEditMode;
        for (MultipleItem multipleItem : zipDatas) {
            if (multipleItem instanceof ChannelEntity) {
                ((ChannelEntity) multipleItem).setEditMode(isEditMode);
            }
        }
        // Refreshes one position more than zipDatas holds, starting from 0.
        adapter.notifyItemRangeChanged(0, zipDatas.size() + 1);
    }

    public void onEventMainThread(IndexEvent indexEvent) {
        // An IndexEvent with id "2" marks the list changed and reloads everything from the
        // presenter, which replaces zipDatas.
        if (TextUtils.equals(indexEvent.getId(), "2")) {
            hasChanged = true;
            initData();
        }
    }
}
