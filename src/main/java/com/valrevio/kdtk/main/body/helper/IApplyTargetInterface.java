/*
 * Contract for a helper that loads a list of targets, shows them in a SetTargetCollegeFragment,
 * and fills a second list chosen from one of those targets.
 */
package com.valrevio.kdtk.main.body.helper;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk.main.body.adapter.recycleadapter.SortAdapter;
import com.valrevio.kdtk.main.module.view.fragment.SetTargetCollegeFragment;

import java.util.ArrayList;
import java.util.List;

public interface IApplyTargetInterface<T, E> {
    /**
     * These are the values the implementations store under the "type" argument, telling the
     * fragment whether its list holds provinces or academies.
     */
    int PROVINCE = 1;
    int ACADEMY  = 2;

    void requestData(String collegeCode);
    SetTargetCollegeFragment createFragment(ArrayList<T> targets);
    SortAdapter getSortAdapter();
    void updateApplyTargets(ArrayList<T> targets);
    void requestColleges(SetTargetCollegeFragment mSetTargetCollegeFragment, Bundle data,int position);
    RecyclerView.Adapter initRecycleview(RecyclerView recyclerView, int position, SetTargetCollegeFragment.OnCheckTargetItemListener listener);

    void updateRightContent(List<E> applycolleges);
}
