/*
 * Shows one subject's collected knowledge points in a paged list with an empty-state panel.
 * setInitialData must be called before the view is created, because both the first load in
 * onViewCreated and every load-more read the subject id from initialData. The presenter delivers
 * its whole accumulated list plus the size of the newest page to updateCollectQuestion. That
 * method tags each item with type, switches the empty state on refreshes, and tells the adapter
 * whether more pages may follow. Item clicks go through the presenter, which calls back
 * goInKnowledgeDetial.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.personal.adapter.CollectQuestionKnowledgeFragmentAdapter;
import com.valrevio.kdtk.main.body.question.knowledge.detial.KnowledgePointDetialActivity;
import com.valrevio.kdtk.main.model.CollectQuestionKnowledge;
import com.valrevio.kdtk.main.model.WrongQuestionTop;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :收藏系统-知识点
 */

public class CollectQuestionKnowledgeFragment extends BaseFragment<CollectQuestionKnowledgeFragmentContract.Presenter> implements CollectQuestionKnowledgeFragmentContract.View {

    private CollectQuestionKnowledgeFragmentAdapter wrongQuestionFragmentAdapter;
    private View rootView;
    private RecyclerView fr_course_catalog_rv;
    private List<CollectQuestionKnowledge> wrongQuestionContentArrayLists = new ArrayList<>();
    private LinearLayout ll_visiable;


    private RelativeLayout rl_none;
    private ImageView imgNoneIcon;
    private TextView tvNoneTips;

    /**
     * Source of the subject id sent with every list request; it is set only by setInitialData.
     */
    private WrongQuestionTop initialData;
    /**
     * Copied onto every item each time the list is updated.
     */
    private int type;

    public static WrongQuestionFragment newInstance() {
        WrongQuestionFragment fragment = new WrongQuestionFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fr_wrong_question, container, false);
        initView(rootView);
        return rootView;
    }


    private void initView(View rootView) {
        ll_visiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        fr_course_catalog_rv = (RecyclerView) rootView.findViewById(R.id.fr_course_catalog_rv);
        rl_none = (RelativeLayout) rootView.findViewById(R.id.rl_none);
        tvNoneTips = (TextView) rootView.findViewById(R.id.tv_02);
        imgNoneIcon = (ImageView) rootView.findViewById(R.id.img_01);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fr_course_catalog_rv.setLayoutManager(linearLayoutManager);
        wrongQuestionFragmentAdapter = new CollectQuestionKnowledgeFragmentAdapter();
        // Scrolling to the end asks the presenter for the next page of the same subject; the
        // presenter ignores this while a request is still running.
        wrongQuestionFragmentAdapter.enableLoadMore(fr_course_catalog_rv, () -> getPresenter().requestCollectQuestionList(false,initialData.getId()));
        fr_course_catalog_rv.setAdapter(wrongQuestionFragmentAdapter);
        wrongQuestionFragmentAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                getPresenter().clickCollectDetial(position);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initdData relies on the views found in initView, which onCreateView has already set by
        // the time this runs.
        initdData();
    }


    private void initdData() {
        tvNoneTips.setText("该科目还没有收藏考题,快去学习吧");
        imgNoneIcon.setBackgroundResource(R.drawable.collectiontestsites);
        getPresenter().requestCollectQuestionList(true,initialData.getId());
    }


    @Override
    public CollectQuestionKnowledgeFragmentContract.Presenter createPresenter() {
        return new CollectQuestionKnowledgeFragmentPresenter();
    }

    @Override
    public void updateCollectQuestion(boolean isClear, List<CollectQuestionKnowledge> childrenListParent, int newItemNum) {
        // The list is the presenter's own accumulated list, so the loop below re-tags earlier
        // pages as well as the new one.
        wrongQuestionContentArrayLists = childrenListParent;
        for (CollectQuestionKnowledge collectQuestionKnowledge:wrongQuestionContentArrayLists){

            collectQuestionKnowledge.setType(type);

        }
        // Only a refresh decides between showing the list and the empty panel, so an empty
        // load-more never hides items already shown.
        if (isClear) {
            if(wrongQuestionContentArrayLists.size()==0){
                ll_visiable.setVisibility(View.GONE);
                rl_none.setVisibility(View.VISIBLE);

            }else{
                ll_visiable.setVisibility(View.VISIBLE);
                rl_none.setVisibility(View.GONE);

            }

            wrongQuestionFragmentAdapter.setWrongQuestionContentArrayList(wrongQuestionContentArrayLists);

            wrongQuestionFragmentAdapter.notifyDataSetChanged();
        } else {
            // Notifies just the new tail: with 35 items after a page of 15, the inserted range
            // starts at 20 and holds 15 items.
            wrongQuestionFragmentAdapter.notifyItemRangeInserted(wrongQuestionContentArrayLists.size() - newItemNum, newItemNum);
        }
        // Passes the result of comparing the size of the page just loaded with the page size of 20.
        // For example, a page of 15 items passes false, and a full page of 20 passes true.
        wrongQuestionFragmentAdapter.loadMoreComplete((isClear ? wrongQuestionContentArrayLists.size() : newItemNum) >= 20);
    }

    @Override
    public void goInKnowledgeDetial(CollectQuestionKnowledge collectQuestionKnowledge ) {
        Bundle bundle = new Bundle();
        // The item id is sent as a string under the channelId key; for example, id 12 becomes
        // "12".
        bundle.putString("channelId",collectQuestionKnowledge.getId()+"");
        KnowledgePointDetialActivity.start(getActivity(), bundle);
    }


    /**
     * Must be called before the view is created. The type given here is applied to items in
     * updateCollectQuestion.
     */
    public void setInitialData(WrongQuestionTop initialData,int type){
        this.initialData = initialData;
        this.type = type;
    }


}
