/*
 * Shows a study tab's modules as an expandable list, with StudyModule entries as parents and
 * ChildrenModel entries as children. Child lists load only when needed. Expanding an empty parent
 * on a type 1 or 2 tab asks the presenter for its children, and showDetailChildList later fills
 * that parent and tells the adapter. Tapping a child passes it to GoWithType in the base class.
 * Type 1 tabs also show two exercise buttons. One opens a smart exercise at once; the other first
 * asks for wrong-answer records and opens the exam screen only if any exist.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.adapter.ModuleNewAdapter;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;

import java.util.List;

public class ModuleNewExpandableFragment extends ModuleNewFragment<ModuleExpandablePresenter, ModuleNewAdapter>
        implements ModuleExpandableContract.View, ExpandableRecyclerAdapter.ExpandCollapseListener {

    public static ModuleNewExpandableFragment newInstance() {
        ModuleNewExpandableFragment fragment = new ModuleNewExpandableFragment();
        return fragment;
    }

    @Override public ModuleExpandablePresenter createPresenter() {
        return new ModuleExpandablePresenter();
    }

    /**
     * The base setup runs first and binds the views, so the two exercise buttons exist before
     * their visibility is set. Any tab type other than 1 hides them.
     */
    @Override public void initView(View rootView) {
        super.initView(rootView);

        if (initialTabData.getType() == 1) {
            tv_intelligent_exercise.setVisibility(View.VISIBLE);
            tv_wrong_exercisel.setVisibility(View.VISIBLE);
            tv_intelligent_exercise.setOnClickListener(this);
            tv_wrong_exercisel.setOnClickListener(this);

        } else {
            tv_intelligent_exercise.setVisibility(View.GONE);
            tv_wrong_exercisel.setVisibility(View.GONE);
        }
    }

    @Override public void initRecycle() {
        // The adapter holds the same list object that notifyData later clears and refills, so it
        // sees new data without being rebuilt. The base initView creates that list just before it
        // calls this method.
        moduleNewAdapter = new ModuleNewAdapter(getActivity(), moduleOutLineLists, initialTabData.getType());
        moduleNewAdapter.setOnItemClickListener(new ExpandableRecyclerAdapter.OnItemClickListener<ChildrenModel>() {
            @Override public void onItemClick(ChildrenModel item, int parentPosition, int childPosition) {
                GoWithType(initialTabData.getType(), item);
            }
        });
        moduleNewAdapter.setExpandCollapseListener(this);
        recyclerViewModule.setAdapter(moduleNewAdapter);
    }

    @Override protected void notifyData(List<StudyModule> studyModules) {
        moduleOutLineLists.clear();
        moduleOutLineLists.addAll(studyModules);
        moduleNewAdapter.notifyParentDataSetChanged(true);
    }

    @Override public void onParentExpanded(int parentPosition) {

        // Type 3 tabs and any other type fall through the switch, so expanding them never sends a
        // request.
        switch (initialTabData.getType()) {
            case 1:
            case 2:
                //如果父节点的下一级没有数据，去进行网络请求
                if (moduleOutLineLists.get(parentPosition).getChildList().isEmpty()) {
                    StudyModule tempModule = moduleOutLineLists.get(parentPosition);
                    int subjectId = ((ModuleNewActivity) getActivity()).getSubjectId();
                    // The parent position travels with the request so the reply can be placed
                    // under the same parent. If a second expand happens before the first reply, a
                    // later reply is dropped once the first has filled that parent.
                    getPresenter().requestDetailModule(parentPosition, subjectId, tempModule.getId(), initialTabData.getType());
                }
                break;
        }
    }

    @Override public void onParentCollapsed(int parentPosition) {

    }

    @Override public void showDetailChildList(int parentPosition, List<ChildrenModel> data) {
        // Children are inserted from child index 0 with count data.size(), which assumes the
        // parent was empty. An empty result inserts nothing.
        // A response for a parent that already has children is ignored.
        if (!moduleOutLineLists.get(parentPosition).getChildList().isEmpty()) {
            return;
        }
        moduleOutLineLists.get(parentPosition).setChildren(data);
        moduleNewAdapter.notifyChildRangeInserted(parentPosition, 0, data.size());
    }

    @Override public void updateWrongQestion(List<ExamItem> examItemLists) {
        // Runs after the wrong-question request. A non-empty result opens the exam screen in mode
        // 4 for the current subject. An empty result only shows a toast.
        if (examItemLists.size() > 0) {
            Bundle tmpBundle = new Bundle();
            tmpBundle.putInt("courseId", ((ModuleNewActivity) getActivity()).getSubjectId());
            tmpBundle.putInt("excerType", 4);
            tmpBundle.putString("type", "1");
            tmpBundle.putString("title", initialTabData.getName());
            ExamQuestionActivity.start(getActivity(), tmpBundle);
        } else {
            showToast("该科目当前没有错题记录");
        }
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle bundle = new Bundle();
        // The base handler also runs, covering the buy, trial, course and service buttons. The two
        // exercise ids are only matched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wrong_exercise:
                // Wrong-answer practice does not open directly: the presenter is asked for records
                // with mode 4, and the reply arrives in updateWrongQestion.
                getPresenter().requestWrongQuestion(((ModuleNewActivity) getActivity()).getSubjectId(), 4, 0);
                break;
            case R.id.tv_intelligent_exercise: {
                bundle.putInt("courseId", ((ModuleNewActivity) getActivity()).getSubjectId());
                bundle.putInt("excerType", 2);
                bundle.putString("type", "1");
                bundle.putString("title", initialTabData.getName());
                ExamQuestionActivity.start(getActivity(), bundle);
            }
            break;
        }
    }
}
