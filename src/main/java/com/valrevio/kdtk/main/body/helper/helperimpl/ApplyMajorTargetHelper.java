/*
 * Runs the same two-level chooser as the college helper, but for academies and their majors.
 * requestData passes the college code to the activity's presenter to fetch academies.
 * createFragment adds a SetTargetCollegeFragment that holds them under "right", with type ACADEMY.
 * requestColleges asks the fragment's presenter for the majors of the chosen academy.
 * updateApplyTargets and updateRightContent refill allAcademis and mMajors in place; these are the
 * lists given to SortAdapter and TargetMajorAdapter. Clicks in TargetMajorAdapter send the academy
 * and the major to the listener.
 */
package com.valrevio.kdtk.main.body.helper.helperimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SortAdapter;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.TargetMajorAdapter;
import com.valrevio.kdtk.main.body.helper.IApplyTargetInterface;
import com.valrevio.kdtk.main.model.ApplyAcademy;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplyTarget;
import com.valrevio.kdtk.main.module.view.activity.SetTargetCollegeActivity;
import com.valrevio.kdtk.main.module.view.fragment.SetTargetCollegeFragment;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public  class ApplyMajorTargetHelper
		implements IApplyTargetInterface<ApplyAcademy, ApplyMajor> {

	List<ApplyAcademy> allAcademis = new ArrayList<ApplyAcademy>();
	private   List<ApplyMajor> mMajors;
	private   WeakReference<SetTargetCollegeActivity> activity;

	public ApplyMajorTargetHelper(SetTargetCollegeActivity targetActivity) {
		mMajors = new ArrayList<ApplyMajor>();
		this.activity = new WeakReference<SetTargetCollegeActivity>(targetActivity);
	}

	@Override
	public void requestData(String collegeCode) {
		// Unlike the province request, this one is scoped by the given collegeCode.
		activity.get().getPresenter().requestApllyAcademy(collegeCode);
	}

	@Override
	public SetTargetCollegeFragment createFragment(
			ArrayList<ApplyAcademy> academys) {
		FragmentTransaction fragmentTransaction = activity.get().getSupportFragmentManager()
				.beginTransaction();
		SetTargetCollegeFragment mSetTargetCollegeFragment = new SetTargetCollegeFragment();
		mSetTargetCollegeFragment.setApplyTargetHelper(this);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("right", academys);
		bundle.putInt("type", ACADEMY);
		mSetTargetCollegeFragment.setArguments(bundle);
		mSetTargetCollegeFragment.setListener(activity.get());
		fragmentTransaction.add(R.id.content, mSetTargetCollegeFragment);
		fragmentTransaction.commit();
		return mSetTargetCollegeFragment;
	}

    @Override
    public SortAdapter getSortAdapter() {
    SortAdapter mSortAdapter = new SortAdapter(activity.get(), allAcademis);
		return mSortAdapter;
	}

	@Override
	public void updateApplyTargets(ArrayList<ApplyAcademy> academys) {
		// Cleared and refilled so the list object given to SortAdapter in getSortAdapter keeps
		// being the one updated.
		allAcademis.clear();
		allAcademis.addAll(academys);
	}

	@Override
	public void requestColleges(SetTargetCollegeFragment mSetTargetCollegeFragment, Bundle data,int position) {
		ArrayList<ApplyAcademy> academis = data.getParcelableArrayList("right");
		if (!academis.isEmpty()) {
		// Position -1 selects the first academy. With academies [X, Y], position 1 requests the
		// majors of Y. Nothing is sent when the list under "right" is empty.
		mSetTargetCollegeFragment.getPresenter().requestApllyMajors(position==-1?academis.get(0).getCode():academis.get(position).getCode());
		}
	}


	@Override
    public RecyclerView.Adapter initRecycleview(RecyclerView mRecycleview,final int currentLeftPosition,
    final SetTargetCollegeFragment.OnCheckTargetItemListener listener) {
		// A LinearLayoutManager built from a context alone lays items out vertically, so majors
		// sit one per row instead of in the two-column college grid.
		LinearLayoutManager mLinearLayoutManager = getRightLayoutManager();
		mRecycleview.setLayoutManager(mLinearLayoutManager);
		int leftRight = UiUtils.dp2px(activity.get(), 7);
		int topBottom = UiUtils.dp2px(activity.get(), 15);
		SpacesItemDecoration spacesItemDecoration =
				new SpacesItemDecoration(leftRight, topBottom);
		mRecycleview.addItemDecoration(spacesItemDecoration);
		// TargetMajorAdapter takes the list first and the activity second, the reverse of
		// CollegeAdapter; it is given mMajors, which updateRightContent refills.
		final TargetMajorAdapter collegeAdapter = new TargetMajorAdapter( mMajors, activity.get());
		collegeAdapter.setListener(new OnRecyclerItemClickListener() {

			@Override
			public void onClick(View v, int rightPosition) {
				collegeAdapter.setCheckedPosition(rightPosition);
				// A left index of -1 maps to academy entry 0, as in requestColleges. The major is
				// read from mMajors at tap time and cast to ApplyTarget for the listener.
				listener.onCheckTargetItem(currentLeftPosition, rightPosition,
						allAcademis.get(currentLeftPosition ==-1 ? 0 : currentLeftPosition), (ApplyTarget) mMajors.get(rightPosition));
			}
		});
		return collegeAdapter;
	}

	@Override
	public void updateRightContent(List<ApplyMajor> majors) {
		// An in-place refill keeps the list object that was passed to TargetMajorAdapter.
		mMajors.clear();
		mMajors.addAll(majors);
	}

	public LinearLayoutManager getRightLayoutManager() {
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity.get());
        return mLinearLayoutManager;
    }
}
