/*
 * Same institution bank picker as InstitutionsFragment, differing only in the numbers passed on.
 * Filters are requested with 1 once the view is created, and showMoreInstitutionFilters loads them
 * into the one drop-down tab. A complete two-level choice in onFilterDone requests banks with 2
 * and the chosen ids, and showMoreInstitution replaces the contents of questionBanks, which backs
 * the recycler. A tap forwards the bank id to the QuestionBankMoreActivity host and asks it to
 * refresh with 2. Because the adapter reads the host's selection, onAttach has to run before
 * onCreateView.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.MoreCredencialAdapter;
import com.valrevio.kdtk.main.module.contract.MoreInstitutionContract;
import com.valrevio.kdtk.main.module.model.InstitutionFilter;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.module.presenter.MoreInstitutionPresenter;
import com.valrevio.kdtk.main.module.view.activity.QuestionBankMoreActivity;
import com.valrevio.kdtk.main.widget.singlefilter.SingleDropDownMenu;
import com.valrevio.kdtk.main.widget.singlefilter.core.DoubleDropMenuAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.OnDoubleFilterDoneListener;

import java.util.ArrayList;
import java.util.List;

public class InstitutionsInterViewFragment extends BaseImmerseFragment<MoreInstitutionContract.Presenter> implements MoreInstitutionContract.View, OnDoubleFilterDoneListener {
    public static final String TAG = InstitutionsInterViewFragment.class.getSimpleName();
    private View rootView;
    private SingleDropDownMenu dropDownMenu;
    private DoubleDropMenuAdapter adapter;
    private RecyclerView recycle;
    private MoreCredencialAdapter moreCredencialAdapter;
    private QuestionBankMoreActivity mCallback;
    private ArrayList<MoreQuestionBank> questionBanks = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup happen only while rootView is null, and later calls return the
        // cached view. initView comes first because the two init calls after it use the views it
        // finds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fr_institution, container, false);
            initView();
            initRecycleView();
            initFilterDropDownView();
        }
        return rootView;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        super.finishCreateView(savedInstanceState);
        initData();
    }

    private void initData() {
        getPresenter().requestMoreInstitutionFilter(1);
    }

    private void initFilterDropDownView() {
        // A single empty title yields one drop-down tab, blank until a filter is chosen;
        // onFilterDone receives this tab's index as position.
        String []titleList={""};
        adapter = new DoubleDropMenuAdapter(getActivity(), titleList, this);
        dropDownMenu.setMenuAdapter(adapter);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {
        dropDownMenu= (SingleDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        recycle= (RecyclerView) rootView.findViewById(R.id.recycle);

    }

    public void notifyDatasetChanged(){
        moreCredencialAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recycle.setLayoutManager(linearLayoutManager);
        // Reads the selected banks from mCallback, which is null until onAttach, so creating the
        // view before attachment throws NullPointerException.
        moreCredencialAdapter=new MoreCredencialAdapter(questionBanks,mCallback.getSelectedQuestionBanks());
        moreCredencialAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Forwards the tapped bank's id to the host, refreshes just that row, then tells
                // the host to refresh with 2, where InstitutionsFragment uses 1.
                mCallback.addSelected2QuestionBanks(questionBanks.get(position).getId());
                moreCredencialAdapter.notifyItemChanged(position,"sdasdggs");
                mCallback.notifyDatasetChanged(2);
            }
        });
        recycle.setAdapter(moreCredencialAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the activity is not a QuestionBankMoreActivity.
        mCallback = (QuestionBankMoreActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback=null;
    }

    @Override
    public MoreInstitutionContract.Presenter createPresenter() {
        return new MoreInstitutionPresenter();
    }


    public static Fragment newInstance(){

        // Only an empty Bundle is set as arguments; the fragment never reads it.
        InstitutionsInterViewFragment fragment = new InstitutionsInterViewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void showMoreInstitutionFilters(List<InstitutionFilter> filters) {
        adapter.setData(filters);
    }

    @Override
    public void showMoreInstitution(List<MoreQuestionBank> moreQuestionBanks) {
        // Refills the existing list in place, so an empty response leaves no rows shown.
        questionBanks.clear();
        questionBanks.addAll(moreQuestionBanks);
        moreCredencialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterDone(int position, InstitutionFilter leftItem, InstitutionFilter.QualificationSubjectsBean rightItem) {
        // Worked label: left A and right B produce A.B; a right item named 全部 leaves A; a missing
        // left item with right B produces .B.
        StringBuilder sb=new StringBuilder();
        if (leftItem!=null){
            sb.append(leftItem.getName());
        }
        if (rightItem!=null&&!TextUtils.equals(rightItem.getName(),"全部")){
            sb.append(".").append(rightItem.getName());
        }
        dropDownMenu.setPositionIndicatorText(position, sb.toString());
        dropDownMenu.close();
        // An incomplete selection still sets the label and closes the menu, but no request is sent
        // without both levels.
        if (leftItem==null||rightItem==null){
            return;
        }
        getPresenter().requestMoreInstitution(2,leftItem.getId(),rightItem.getId());
    }
}
