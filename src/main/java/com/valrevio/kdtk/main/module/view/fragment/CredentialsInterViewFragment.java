/*
 * Lists question banks for interview exams, filtered by a three-level drop-down of area, section
 * and subject, and lets the user add banks to a selection held by the host
 * QuestionBankMoreActivity. After the view is created, finishCreateView requests the areas.
 * Picking an area or a section makes the menu call middleItemRequest or rightItemRequest, and the
 * presenter's replies arrive in the show methods, which hang each level on list and pass it to the
 * menu. Banks are fetched only once area, section and subject are all chosen; an empty section or
 * subject list, or a failed section load, stops the choice at that level.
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
 * 更多题库的面试考试页面
 */

public class CredentialsInterViewFragment extends BaseImmerseFragment<MoreCredentialContract.Presenter>
        implements MoreCredentialContract.View, OnTribleFilterDoneListener,
        TribleDropMenuAdapter.MiddleItemDataRequestListener, TribleDropMenuAdapter.RightItemDataRequestListener {


    public static final String TAG = CredentialsInterViewFragment.class.getSimpleName();
    private View rootView;
    private RecyclerView recycle;
    private MoreCredencialAdapter moreCredencialAdapter;
    /**
     * The bank adapter holds this list object, so showMoreCredential clears and refills it rather
     * than replacing it.
     */
    private ArrayList<MoreQuestionBank> questionBanks = new ArrayList<>();
    private TribleDropMenuAdapter adapter;
    private SingleDropDownMenu dropDownMenu;
    /**
     * The host activity, set in onAttach and cleared in onDetach. It owns the selected-bank
     * collection that the adapter reads and that clicks add to.
     */
    private QuestionBankMoreActivity mCallback;
    /**
     * Areas in the order the menu shows them, with sections and subjects attached as they load.
     * Menu positions index into it; it is only appended to.
     */
    List<RecruitArea> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and cached, so a repeated onCreateView hands back the same tree without
        // building the adapter or the menu again.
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
        // The area request starts from this base-class hook. The 1 is the fixed area argument this
        // page passes.
        initData();
    }

    private void initData() {
        getPresenter().requestMoreCredentialArea(1);
    }

    /**
     * Lets the host redraw the rows after the shared selection changes.
     */
    public void notifyDatasetChanged() {
        moreCredencialAdapter.notifyDataSetChanged();
    }

    private void initFilterDropDownView() {
        // One tab with an empty title to start; this fragment is the filter listener and answers
        // both the middle and right data requests.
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
        // Needs mCallback for the shared selection; onAttach sets it before onCreateView runs.
        moreCredencialAdapter = new MoreCredencialAdapter(questionBanks, mCallback.getSelectedQuestionBanks());
        moreCredencialAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A tap adds the bank id to the host's selection, rebinds that row with a payload,
                // and asks the host to refresh with this page's value 3.
                mCallback.addSelected2QuestionBanks(questionBanks.get(position).getId());
                moreCredencialAdapter.notifyItemChanged(position, "sdasdggs");
                mCallback.notifyDatasetChanged(3);
            }
        });
        recycle.setAdapter(moreCredencialAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a QuestionBankMoreActivity can host this fragment; any other context fails this
        // cast with ClassCastException.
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
        CredentialsInterViewFragment fragment = new CredentialsInterViewFragment();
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
        // Areas are appended and set on the menu's left column, and later left positions follow
        // this order.
        list.addAll(data);
        adapter.setData(data);
    }

    @Override
    public void showMoreCredentialSection(List<RecruitSection> sections, int leftPosition) {
        // Either way the sections are stored on the area. When there are none, onFilterDone is
        // called with the area alone, so the tab shows its name and no bank request is made.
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
        // On a failed section load the label falls back to the area only, as for an empty list,
        // and a toast reports the failure.
        RecruitArea recruitArea = list.get(leftPosition);
        onFilterDone(false, 1, recruitArea, null, null);
        showToast("拉取学段信息失败");
    }

    @Override
    public void showMoreCredentialSubject(List<RecruitSubject> subjects, int leftPosition, int middlePosition) {

        // Subjects are stored under the chosen section. When there are none, the tab shows area
        // and section, and the null subject keeps banks from being requested.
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
        // The label joins the chosen names with dots and skips a section or subject named 全部. For
        // example, area X, section S and subject 全部 give X.S.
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

        // All three levels must be chosen; this page sends 4 as the fixed first argument.
        if (leftItem != null && middleItem != null && rightItem != null) {
            getPresenter().requestMoreCredential(4, leftItem.getId(), middleItem.getId(), rightItem.getId());
        }
    }

    @Override
    public void middleItemRequest(int areaId, int leftPosition) {
        // The area's menu position rides along so the sections can be stored under list at that
        // position.
        getPresenter().requestMoreCredentialSection(areaId, leftPosition, 1);
    }

    @Override
    public void rightItemRequest(int sectionId, int mLeftLastPosition, int middlePosition) {
        // Both positions ride along so the subjects are stored under the right area and section.
        getPresenter().requestMoreCredentialSubject(sectionId, mLeftLastPosition, middlePosition, 1);
    }


}
