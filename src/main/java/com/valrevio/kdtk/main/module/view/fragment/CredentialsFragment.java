/*
 * Lists question banks for one kind of qualification exam, filtered by a three-level drop-down of
 * area, section and subject, and lets the user add banks to a selection held by the host
 * QuestionBankMoreActivity. Once the view exists, finishCreateView asks the presenter for areas.
 * Choosing an area or a section makes the menu call middleItemRequest or rightItemRequest, and the
 * presenter answers through the show methods, which store each level in list and feed the menu.
 * Banks are requested only when all three levels are picked; an empty section or subject list, or
 * a failed section load, ends the choice early.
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
import com.valrevio.kdtk.main.module.contract.MoreCredentialContract;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;
import com.valrevio.kdtk.main.module.presenter.MoreCredentialPresenter;
import com.valrevio.kdtk.main.module.view.activity.QuestionBankMoreActivity;
import com.valrevio.kdtk.main.widget.singlefilter.SingleDropDownMenu;
import com.valrevio.kdtk.main.widget.singlefilter.core.TribleDropMenuAdapter;
import com.valrevio.kdtk.main.widget.singlefilter.core.interfaces.OnTribleFilterDoneListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多题库的资格考试页面
 */

public final class CredentialsFragment extends BaseImmerseFragment<MoreCredentialContract.Presenter>
        implements MoreCredentialContract.View, OnTribleFilterDoneListener,
        TribleDropMenuAdapter.MiddleItemDataRequestListener, TribleDropMenuAdapter.RightItemDataRequestListener {


    public static final String TAG = CredentialsFragment.class.getSimpleName();
    private View rootView;
    private RecyclerView recycle;
    private MoreCredencialAdapter moreCredencialAdapter;
    /**
     * Refilled in place by showMoreCredential, since the bank adapter holds this list object.
     */
    private ArrayList<MoreQuestionBank> questionBanks = new ArrayList<>();
    private TribleDropMenuAdapter adapter;
    private SingleDropDownMenu dropDownMenu;
    /**
     * The host activity, set in onAttach and cleared in onDetach. It owns the selected banks that
     * the adapter shows and that clicks add to.
     */
    private QuestionBankMoreActivity mCallback;
    /**
     * Areas in menu order, with sections and subjects attached to them as they arrive. Menu
     * positions index into it; it is appended to and never cleared.
     */
    List<RecruitArea> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept in rootView, so a later onCreateView returns the same
        // tree without rebuilding the adapter or the menu.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fr_credential, container, false);
            initView();
            initRecycleView();
            initFilterDropDownView();
        }
        return rootView;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        super.finishCreateView(savedInstanceState);
        // Areas are requested from this base-class hook rather than onCreateView. The 0 is the
        // fixed area argument this page sends.
        initData();
    }

    private void initData() {
        getPresenter().requestMoreCredentialArea(0);
    }

    /**
     * Lets the host redraw the list after the shared selection changes elsewhere.
     */
    public void notifyDatasetChanged() {
        moreCredencialAdapter.notifyDataSetChanged();
    }

    private void initFilterDropDownView() {
        // A single tab that starts with an empty title; this fragment answers the filter callbacks
        // and both data requests.
        String[] titleList = {""};
        adapter = new TribleDropMenuAdapter(getActivity(), titleList, this);
        adapter.setMiddleItemDataRequestListener(this);
        adapter.setRightItemDataRequestListener(this);
        dropDownMenu.setMenuAdapter(adapter);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {
        dropDownMenu = (SingleDropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        recycle = (RecyclerView) rootView.findViewById(R.id.recycle);
    }

    private void initRecycleView() {
        recycle.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The adapter reads the host's selected-bank collection, so mCallback must already be set;
        // onAttach runs before onCreateView.
        moreCredencialAdapter = new MoreCredencialAdapter(questionBanks, mCallback.getSelectedQuestionBanks());
        moreCredencialAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A tap adds the bank id to the host's selection, redraws just that row with a
                // payload, and tells the host to refresh with this page's value 0.
                mCallback.addSelected2QuestionBanks(questionBanks.get(position).getId());
                moreCredencialAdapter.notifyItemChanged(position, "sdasdggs");
                mCallback.notifyDatasetChanged(0);
            }
        });
        recycle.setAdapter(moreCredencialAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means QuestionBankMoreActivity is the only host this fragment can attach to;
        // any other host throws ClassCastException.
        mCallback = (QuestionBankMoreActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public MoreCredentialContract.Presenter createPresenter() {
        return new MoreCredentialPresenter();
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        CredentialsFragment fragment = new CredentialsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showMoreCredential(List<MoreQuestionBank> moreQuestionBanks) {
        questionBanks.clear();
        questionBanks.addAll(moreQuestionBanks);
        moreCredencialAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreCredentialArea(List<RecruitArea> data) {
        // New areas are appended and given to the menu's left column, and positions in later
        // callbacks follow this order.
        list.addAll(data);
        adapter.setData(data);
    }

    @Override
    public void showMoreCredentialSection(List<RecruitSection> sections, int leftPosition) {
        // The sections are stored on the area in both branches. With none, the choice stops at the
        // area: onFilterDone labels the tab with the area name and, having no section or subject,
        // requests no banks.
        if (!sections.isEmpty()) {
            list.get(leftPosition).setRecruitSections(sections);
            adapter.notifyMiddleDataChanged(sections, leftPosition);
        } else {
            list.get(leftPosition).setRecruitSections(sections);
            adapter.notifyMiddleDataChanged(sections, leftPosition);
            RecruitArea recruitArea = list.get(leftPosition);
            onFilterDone(false, 1, recruitArea, null, null);
        }
    }

    @Override
    public void showSectionsFail(int leftPosition) {
        // A failed section load falls back to the area alone, the same as an empty one, and tells
        // the user.
        RecruitArea recruitArea = list.get(leftPosition);
        onFilterDone(false, 1, recruitArea, null, null);
        showToast("拉取学段信息失败");
    }

    @Override
    public void showMoreCredentialSubject(List<RecruitSubject> subjects, int leftPosition, int middlePosition) {

        // Subjects are stored under the chosen section. With none, the tab shows area and section,
        // and still no banks are requested because the subject is null.
        if (!subjects.isEmpty()) {
            list.get(leftPosition).getRecruitSections().get(middlePosition).setRecruitSubject(subjects);
            adapter.notifyRightDataChanged(subjects, middlePosition);
        } else {
            list.get(leftPosition).getRecruitSections().get(middlePosition).setRecruitSubject(subjects);
            adapter.notifyRightDataChanged(subjects, middlePosition);
            RecruitArea recruitArea = list.get(leftPosition);
            RecruitSection recruitSection = recruitArea.getRecruitSections().get(middlePosition);
            StringBuilder sb = new StringBuilder();
            sb.append(recruitArea.getName()).append(".").append(recruitSection.getName());
            onFilterDone(false, 1, recruitArea, recruitSection, null);
        }
    }

    @Override
    public void onFilterDone(boolean isClose, int position, RecruitArea leftItem,
                             RecruitSection middleItem, RecruitSubject rightItem) {
        // The tab label is the chosen names joined by dots, leaving out a section or subject named
        // 全部. For example, area X, section 全部 and subject Y give X.Y.
        StringBuilder sb = new StringBuilder();
        if (leftItem != null) {
            sb.append(leftItem.getName());
        }
        if (middleItem != null && !TextUtils.equals(middleItem.getName(), "全部")) {
            sb.append(".").append(middleItem.getName());
        }
        if (rightItem != null && !TextUtils.equals(rightItem.getName(), "全部")) {
            sb.append(".").append(rightItem.getName());
        }

        dropDownMenu.setPositionIndicatorText(position, sb.toString());

        if (isClose) {
            dropDownMenu.close();
        }

        // Banks are requested only with all three levels chosen, with 3 as this page's fixed first
        // argument.
        if (leftItem != null && middleItem != null && rightItem != null) {
            getPresenter().requestMoreCredential(3, leftItem.getId(), middleItem.getId(), rightItem.getId());
        }
    }

    @Override
    public void middleItemRequest(int areaId, int leftPosition) {
        // The area's menu position travels with the request, so the reply can be stored in list at
        // that position.
        getPresenter().requestMoreCredentialSection(areaId, leftPosition, 0);
    }

    @Override
    public void rightItemRequest(int sectionId, int mLeftLastPosition, int middlePosition) {
        // Both positions travel with the request, so the subjects land under the right area and
        // section.
        getPresenter().requestMoreCredentialSubject(sectionId, mLeftLastPosition, middlePosition, 0);
    }


}
