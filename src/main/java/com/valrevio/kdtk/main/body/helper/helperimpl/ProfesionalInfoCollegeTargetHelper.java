/*
 * Reuses the province and college flow of ApplyCollegeTargetHelper, but changes how colleges are
 * laid out and what a tap does. Colleges sit in a single-column grid. Tapping a college marks it
 * and opens SetTargetMajorActivity for that college's code, instead of reporting the choice to the
 * listener.
 */
package com.valrevio.kdtk.main.body.helper.helperimpl;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.CollegeAdapter;
import com.valrevio.kdtk.main.module.view.activity.SetTargetCollegeActivity;
import com.valrevio.kdtk.main.module.view.activity.SetTargetMajorActivity;
import com.valrevio.kdtk.main.module.view.fragment.SetTargetCollegeFragment;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

public class ProfesionalInfoCollegeTargetHelper extends ApplyCollegeTargetHelper {
  public ProfesionalInfoCollegeTargetHelper(SetTargetCollegeActivity targetActivity) {
    super(targetActivity);
  }

    @Override
  public CollegeAdapter initRecycleview(RecyclerView mRecycleview,final int currentLeftPosition,
  final SetTargetCollegeFragment.OnCheckTargetItemListener listener) {
    GridLayoutManager mGridLayoutManager = getRightLayoutManager();
    mRecycleview.setLayoutManager(mGridLayoutManager);
    // Same 7 and 15 spacing through dp2px as the parent, so the rows keep the parent's gaps.
    int leftRight = UiUtils.dp2px(activity.get(), 7);
    int topBottom = UiUtils.dp2px(activity.get(), 15);
    SpacesItemDecoration spacesItemDecoration =
        new SpacesItemDecoration(leftRight, topBottom);
    mRecycleview.addItemDecoration(spacesItemDecoration);
    final CollegeAdapter collegeAdapter = new CollegeAdapter(activity.get(), mColleges);
    collegeAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {

      @Override
      public void onClick(View v, int rightPosition) {
        collegeAdapter.setCheckedPosition(rightPosition);
        // Passes the activity, the tapped college's code read from the inherited mColleges at tap
        // time, and the value 1.
        SetTargetMajorActivity.start(activity.get(), mColleges.get(rightPosition).getCode(),1);
      }
    });
    return collegeAdapter;
  }


  @Override
  public GridLayoutManager getRightLayoutManager() {
    GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity.get(),1);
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
