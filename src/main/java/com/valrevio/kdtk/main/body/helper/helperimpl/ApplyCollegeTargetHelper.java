/*
 * Runs a two-level chooser for SetTargetCollegeActivity, with provinces on the left and the
 * colleges of one province on the right. requestData asks the activity's presenter for all
 * provinces, and createFragment adds a SetTargetCollegeFragment that carries them. requestColleges
 * asks that fragment's presenter for one province's colleges. updateApplyTargets and
 * updateRightContent refill allProvinces and mColleges in place. The adapter from initRecycleview
 * reports a tapped college, with its province, to the listener. The activity is held only through
 * a WeakReference.
 */
package com.valrevio.kdtk.main.body.helper.helperimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.CollegeAdapter;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SortAdapter;
import com.valrevio.kdtk.main.body.helper.IApplyTargetInterface;
import com.valrevio.kdtk.main.model.ApplyAllProvince;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.module.view.activity.SetTargetCollegeActivity;
import com.valrevio.kdtk.main.module.view.fragment.SetTargetCollegeFragment;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public  class ApplyCollegeTargetHelper implements
    IApplyTargetInterface<ApplyAllProvince, ApplyCollege> {
  List<ApplyAllProvince>     allProvinces   = new ArrayList<ApplyAllProvince>();
  /**
   * Protected so subclasses can build their own adapter over this same list; updateRightContent
   * refills it without replacing the object.
   */
  protected List<ApplyCollege> mColleges;
  /**
   * Weak so the helper does not keep the activity alive; methods that need the activity read it
   * with get() when they run.
   */
  protected WeakReference<SetTargetCollegeActivity> activity;

  public ApplyCollegeTargetHelper(SetTargetCollegeActivity targetActivity) {
    mColleges = new ArrayList<ApplyCollege>();
    this.activity = new WeakReference<SetTargetCollegeActivity>(targetActivity);
  }

  @Override
  public void requestData(String collegeCode) {
    activity.get().getPresenter().requestApllyAllProvince();
  }

  @Override
  public SetTargetCollegeFragment createFragment(ArrayList<ApplyAllProvince> provinces) {
    FragmentTransaction fragmentTransaction = activity.get().getSupportFragmentManager().beginTransaction();
    SetTargetCollegeFragment mSetTargetCollegeFragment = new SetTargetCollegeFragment();
    mSetTargetCollegeFragment.setApplyTargetHelper(this);
    Bundle bundle = new Bundle();
    // The fragment receives the provinces under "right" and the PROVINCE marker under "type";
    // requestColleges reads the list back from the same "right" key.
    bundle.putParcelableArrayList("right", provinces);
    bundle.putInt("type", PROVINCE);
    mSetTargetCollegeFragment.setArguments(bundle);
    mSetTargetCollegeFragment.setListener(activity.get());
    fragmentTransaction.add(R.id.content, mSetTargetCollegeFragment);
    fragmentTransaction.commit();
    return mSetTargetCollegeFragment;
  }

  @Override
  public SortAdapter getSortAdapter() {
    SortAdapter mSortAdapter = new SortAdapter(activity.get(), allProvinces);
    return mSortAdapter;
  }

  @Override
  public void updateApplyTargets(ArrayList<ApplyAllProvince> provinces) {
    // Cleared and refilled rather than reassigned, so the list object that getSortAdapter passed
    // to SortAdapter is the one that changes.
    allProvinces.clear();
    allProvinces.addAll(provinces);
  }

  @Override
  public void requestColleges(SetTargetCollegeFragment mSetTargetCollegeFragment, Bundle data,
      int position) {
    // Position -1 means nothing is selected yet and falls back to the first entry. With provinces
    // [A, B], position -1 requests A's colleges and position 1 requests B's. An empty list sends
    // no request.
    ArrayList<ApplyAllProvince> Provinces = data.getParcelableArrayList("right");
    if (!Provinces.isEmpty()) {
    mSetTargetCollegeFragment.getPresenter()
            .requestApllyColleges(position==-1?Provinces.get(0).getCode():Provinces.get(position).getCode());
    }
  }

    @Override
    public CollegeAdapter initRecycleview(RecyclerView mRecycleview, final int currentLeftPosition,
    final SetTargetCollegeFragment.OnCheckTargetItemListener listener) {
    GridLayoutManager mGridLayoutManager = getRightLayoutManager();
    mRecycleview.setLayoutManager(mGridLayoutManager);
    // The gaps 7 and 15 go through UiUtils.dp2px and become the leftRight and topBottom spacing
    // between grid cells.
    int leftRight = UiUtils.dp2px(activity.get(), 7);
    int topBottom = UiUtils.dp2px(activity.get(), 15);
    SpacesItemDecoration spacesItemDecoration =
        new SpacesItemDecoration(leftRight, topBottom);
    // addItemDecoration appends, so each call on the same RecyclerView adds another spacing
    // decoration.
    mRecycleview.addItemDecoration(spacesItemDecoration);
    final CollegeAdapter collegeAdapter = new CollegeAdapter(activity.get(), mColleges);
    collegeAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {

      @Override
      public void onClick(View v, int rightPosition) {
        // Marks the tapped cell, then reports both indices and both objects. A left index of -1
        // maps to allProvinces entry 0, as in requestColleges, and the college is read at tap time
        // so it reflects the latest updateRightContent.
        collegeAdapter.setCheckedPosition(rightPosition);
        listener.onCheckTargetItem(currentLeftPosition, rightPosition,
            allProvinces.get(currentLeftPosition ==-1 ? 0 :currentLeftPosition), mColleges.get(rightPosition));
      }
    });
    return collegeAdapter;
  }

  @Override
  public void updateRightContent(List<ApplyCollege> mColleges) {
    this.mColleges.clear();
    this.mColleges.addAll(mColleges);
  }

  public GridLayoutManager getRightLayoutManager() {
    // Two columns, and the lookup gives every item a span of 1, so colleges fill two per row.
    GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity.get(),2);
    GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {
        return 1;
      }
    };
    mGridLayoutManager.setSpanSizeLookup(lookup);
    return mGridLayoutManager;
  }
}
