/*
 * Shows the right-hand list (colleges or majors) for a chosen left-hand position, handing adapter
 * creation, data requests and content updates to an injected IApplyTargetInterface helper.
 * onCreateView uses both the helper and the listener, so setApplyTargetHelper and setListener must
 * be called before the view is created. setCurrentProvincePosition stores the new position and
 * asks for fresh data. Presenter results go to the helper, and then the adapter is fully
 * refreshed.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.helper.IApplyTargetInterface;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplyTarget;
import com.valrevio.kdtk.main.module.contract.SetTargetCollegeFragmentContract;
import com.valrevio.kdtk.main.module.presenter.SetTargetCollegeFragmentPresenter;

import java.util.List;

public class SetTargetCollegeFragment extends BaseFragment<SetTargetCollegeFragmentContract.Presenter> implements SetTargetCollegeFragmentContract.View {

    public static final String TYPE = "type";
    public static final String RIGHT = "right";

    private View rootView;
    private RecyclerView mRecycleview;
    private RecyclerView.Adapter mCollegesAdapter;
    OnCheckTargetItemListener listener;
    /**
     * Stays -1 until setCurrentProvincePosition is called. It is passed to the helper both when
     * the adapter is built and on every request.
     */
    private int currentLeftPosition = -1;
    private IApplyTargetInterface applyTargetHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_colleges, container, false);
        initView();
        initData();

        return rootView;
    }

    private void initView() {

        mRecycleview = (RecyclerView) rootView.findViewById(R.id.rv_colleges);

        // The listener is passed by value at this point, so a later setListener call does not
        // reach this adapter.
        mCollegesAdapter = applyTargetHelper.initRecycleview(mRecycleview, currentLeftPosition, listener);
        mRecycleview.setAdapter(mCollegesAdapter);
    }

    @Override
    public SetTargetCollegeFragmentContract.Presenter createPresenter() {
        return new SetTargetCollegeFragmentPresenter();
    }

    private void initData() {
        // Hands the helper this fragment as the view, along with the arguments bundle and the
        // current left position.
        applyTargetHelper.requestColleges(this, getArguments(), currentLeftPosition);
    }

    /**
     * Only the position changes here. The adapter is not rebuilt, and new rows arrive through
     * updateApplyColleges or updateApplyMajors.
     */
    public void setCurrentProvincePosition(int currentLeftPosition) {

        this.currentLeftPosition = currentLeftPosition;

        initData();
    }

    @Override
    public void updateApplyColleges(List<ApplyCollege> data) {
        // Colleges and majors both go through the helper's updateRightContent, followed by a full
        // adapter refresh.
        applyTargetHelper.updateRightContent(data);
        mCollegesAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateApplyMajors(List<ApplyMajor> data) {
        applyTargetHelper.updateRightContent(data);
        mCollegesAdapter.notifyDataSetChanged();
    }

    public void setApplyTargetHelper(IApplyTargetInterface applyTargetHelper) {
        this.applyTargetHelper = applyTargetHelper;
    }

    public void setListener(OnCheckTargetItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives both positions and both targets when a right-hand item is checked.
     */
    public interface OnCheckTargetItemListener {
        void onCheckTargetItem(int leftPosition, int rightPosition, ApplyTarget leftTarget, ApplyTarget rightTarget);
    }

}
