/*
 * Shows the user's collected courses in a two-column grid that loads in pages. onCreate asks the
 * presenter for a fresh first page, and the adapter's load-more callback asks for further pages.
 * The presenter answers through updateCollectClass or updateCollectFail, where the isClear flag
 * tells a fresh list apart from an appended page. Tapped positions go to the presenter, and
 * gotoCourseDetail opens the detail screen for a course handed back to it. After each fresh load,
 * only one of the data layout and the empty layout is visible.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.personal.adapter.CollectClassesAdapter;
import com.valrevio.kdtk.main.body.personal.fragment.ClassesContract;
import com.valrevio.kdtk.main.body.personal.fragment.ClassesPresenter;
import com.valrevio.kdtk.main.model.CollectCourse;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的课程
 */
public class CollectClassesActivity extends AppMvpActivity<ClassesContract.Presneter> implements ClassesContract.View, View.OnClickListener {

  private static boolean isShow = false;
  private RecyclerView recyclerView;
  private CollectClassesAdapter collectClassesAdapter;
  private TextView tvDelete;
  private List<CollectCourse> sellectDataLists, showDataLists;
  private LinearLayout llData, llNone;
  private TextView tvTitle;
  private ImageView rlLeftBack;

  /**
   * Launches the screen from any Context with no extras, so every course shown comes from the
   * presenter.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, CollectClassesActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected boolean isImmersionBarEnabled() {
    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fr_collect_class);
    final View toolbar = findViewById(R.id.include_topbar_ll);
    setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    llData = (LinearLayout) findViewById(R.id.ll_visiable);
    llNone = (LinearLayout) findViewById(R.id.ll_none);
    recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
    tvDelete = (TextView) findViewById(R.id.tv_delete);
    rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
    tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
    tvTitle.setText("课程收藏");
    rlLeftBack.setOnClickListener(this);
    tvDelete.setOnClickListener(this);
    sellectDataLists = new ArrayList<>();
    collectClassesAdapter = new CollectClassesAdapter();
    // Load-more requests pass false and the first request below passes true, matching the isClear
    // flag that the update callbacks use to tell an appended page from a fresh list.
    collectClassesAdapter.enableLoadMore(recyclerView, () -> getPresenter().requestCollectClass(false));
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.setAdapter(collectClassesAdapter);
    // Only the adapter position reaches the presenter, so the presenter has to index the same list
    // order that the adapter shows.
    collectClassesAdapter.setItemClickListener((v, position) -> getPresenter().courseClicked(position));
    getPresenter().requestCollectClass(true);
  }

  @Override
  public void updateCollectClass(boolean isClear, List<CollectCourse> courseLists, int newItemNum) {
    showDataLists = courseLists;
    // A fresh load replaces the adapter's list, redraws every item, and picks the data or empty
    // layout by whether any course came back.
    if (isClear) {
      if (courseLists.size() > 0) {
        llNone.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
      } else {
        llData.setVisibility(View.GONE);
        llNone.setVisibility(View.VISIBLE);
      }
      collectClassesAdapter.setCourseLists(courseLists);
      collectClassesAdapter.notifyDataSetChanged();
    } else {
      // Appended page: nothing is handed to the adapter here, so the new courses must already be
      // the last newItemNum entries of the list it shows. With 40 courses and newItemNum 20, this
      // inserts positions 20 to 39.
      collectClassesAdapter.notifyItemRangeInserted(courseLists.size() - newItemNum, newItemNum);
    }
    // The flag is true only when the latest page held 20 or more courses.
    collectClassesAdapter.loadMoreComplete((isClear ? courseLists.size() : newItemNum) >= 20);
  }

  /**
   * A failed first load switches to the empty view. A failed further page only closes load-more
   * and keeps the loaded courses shown.
   */
  @Override
  public void updateCollectFail(boolean isClear, String msg) {
    if (!isClear) {
      collectClassesAdapter.loadMoreComplete(false);
    } else {
      llData.setVisibility(View.GONE);
      llNone.setVisibility(View.VISIBLE);
    }
    showToast(msg);
  }

  @Override
  public ClassesContract.Presneter createPresenter() {
    return new ClassesPresenter();
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // Reports the click to the GrowingIO analytics agent before the switch handles it.
    VdsAgent.onClick(this, v);
    // Only the back icon acts here; clicks from any other view fall through with no effect.
    switch (v.getId()) {
      case R.id.topbar_iv_left:
        finish();
        break;
    }
  }

  @Override
  public void gotoCourseDetail(CollectCourse collectCourse) {
    // Course type 2 opens the live course screen and type 1 opens the regular course screen, both
    // with the reference id. Any other type leaves the tap with no effect.
    if (collectCourse.getReference().getCourseType() == 2) {
      LiveCourseDetailActivity.start(CollectClassesActivity.this, collectCourse.getReference().getId(), 0, 0);
    } else if (collectCourse.getReference().getCourseType() == 1) {
      CourseDetailActivity.start(CollectClassesActivity.this, collectCourse.getReference().getId(), 0, 0);
    }
  }
}
