/*
 * Shows the group challenges not yet completed, keeping only the entries whose completion flag is
 * 0 from the list the presenter returns. On creation it wires a TestChallengeAdapter, registers
 * itself as the adapter's action listener and asks TestChallengeYetpresenter for the list of
 * Constants.SELECT_GROUP_ID. A row action either opens the ranking screen directly or goes back
 * through the presenter to fetch paper details. When those details arrive in updateExamInfo, it
 * launches ExamQuestionActivity.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.TestChallengeComplete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestChallengeYetFragment extends BaseFragment<TestChallengeYetFragmentContract.Presenter> implements TestChallengeYetFragmentContract.View,TestChallengeAdapter.ActionListener{
    private LinearLayout llVisiable;
    private List<TestChallengeComplete> testChallengeLists;
    private RelativeLayout rlNone;
    private TextView tvNoneString;
    private RecyclerView fr_all_course_rv_coupon;
    private TestChallengeAdapter testChallengeAdapter;
    /**
     * The arguments bundle is attached empty, and nothing in this class reads from it.
     */
    public static TestChallengeYetFragment newInstnce() {
        TestChallengeYetFragment questionBankFragment = new TestChallengeYetFragment();
        Bundle args = new Bundle();
        questionBankFragment.setArguments(args);
        return questionBankFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_test_challenge, container, false);
        initView(rootView);
        // The adapter must exist before the request is made, because updateTestChallengeYet writes
        // into it when the result arrives.
        testChallengeAdapter= new TestChallengeAdapter();
        fr_all_course_rv_coupon.setAdapter(testChallengeAdapter);
        testChallengeAdapter.setActionListener(this);
        getPresenter().requestTestChallengeYet(Constants.SELECT_GROUP_ID);
        return rootView;
    }

    public void initView(View view) {
        llVisiable = (LinearLayout) view.findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) view.findViewById(R.id.rl_none);
        tvNoneString = (TextView)view.findViewById(R.id.tv_none_string);
        fr_all_course_rv_coupon = (RecyclerView)view.findViewById(R.id.fr_all_course_rv_coupon);

        // Text for the rlNone placeholder that appears when no uncompleted challenges remain.
        tvNoneString.setText("列表为空");
    }
    @Override
    public TestChallengeYetFragmentContract.Presenter createPresenter() {
        return new TestChallengeYetpresenter();
    }

    @Override
    public void onShowStateCheckListener(TestChallengeComplete testChallenge, int state) {
        // State 1 opens the ranking list with type 2 for the paper. State 2 loads the paper first
        // and opens the exam later in updateExamInfo. Any other state does nothing.
        // Integer.parseInt throws NumberFormatException when paperId is null or not numeric.
        switch (state){
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putInt("paperId",Integer.parseInt(testChallenge.getPaperId()));
                RankListActivity.start(getActivity(), bundle);
                break;
            case 2:
                //通过paperId获取试卷信息
                getPresenter().requestionPaperInfo(Integer.parseInt(testChallenge.getPaperId()));
                break;
        }
    }

    @Override
    public void updateTestChallengeYet(List<TestChallengeComplete> testChallengeCompleteList) {
        // A fresh list is built on every call, so a reload replaces the adapter's items instead of
        // appending to them; for example, entries with complete flags 0, 1, 0 leave two rows.
        testChallengeLists =new ArrayList<TestChallengeComplete>();
        for(TestChallengeComplete testChallengeComplete:testChallengeCompleteList){
            if(testChallengeComplete.getComplete()==0){
                testChallengeLists.add(testChallengeComplete);
            }
        }
        if(testChallengeLists.size()>0){
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }else{
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
        testChallengeAdapter.setItems(testChallengeLists);
        testChallengeAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFial(String msg) {
        // On failure the list area stays visible and the empty placeholder stays hidden, so an
        // error is not shown as an empty list.
        llVisiable.setVisibility(View.VISIBLE);
        rlNone.setVisibility(View.GONE);
        showErrorMessage(msg);
    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        // 跳到考试
        Bundle bundle = new Bundle();
        // Types matter here: questionType, type and paperId go in as strings and excerType as an
        // int, so the receiving side must read them with matching getters. The cast of the exam
        // items throws ClassCastException if getExamItems returns a list that is not Serializable.
        bundle.putString("questionType", "8");
        bundle.putInt("excerType", 10);
        bundle.putString("type", "2");
        bundle.putString("title",paperModel.getTitle());
        bundle.putSerializable("examItemIds", (Serializable)paperModel.getExamItems());
        bundle.putString("paperId",""+paperModel.getId());
        ExamQuestionActivity.start(getActivity(),bundle);
    }
}
