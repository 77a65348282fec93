/*
 * Lists the challenges whose complete flag is 1 and switches between that list and an empty-state
 * panel. onCreateView builds the adapter, sets this fragment as its ActionListener and asks the
 * presenter for the challenges of Constants.SELECT_GROUP_ID. The presenter answers through
 * updateTestChallengeAlready or updateFail. A tap on a card's rank button opens RankListActivity.
 * The challenge button first asks the presenter for the paper, and updateExamInfo then opens
 * ExamQuestionActivity.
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

public class TestChallengeAlreadyFragment extends BaseFragment<TestChallengeAlreadyFragmentContract.Presenter> implements TestChallengeAlreadyFragmentContract.View, TestChallengeAlreadyAdapter.ActionListener {
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;
    private TextView tvNoneString;
    private RecyclerView fr_all_course_rv_coupon;
    private TestChallengeAlreadyAdapter testChallengeAlreadyAdapter;
    /**
     * Rebuilt on every update with only the completed entries, then handed to the adapter by
     * reference.
     */
    private List<TestChallengeComplete> testChallengeLists_;

    /**
     * Attaches an empty argument bundle. This class reads no arguments from it.
     */
    public static TestChallengeAlreadyFragment newInstnce() {
        TestChallengeAlreadyFragment questionBankFragment = new TestChallengeAlreadyFragment();
        Bundle args = new Bundle();
        questionBankFragment.setArguments(args);
        return questionBankFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_test_challenge, container, false);
        // initView must run first, because the adapter is attached to the RecyclerView it looks
        // up.
        initView(rootView);
        testChallengeAlreadyAdapter = new TestChallengeAlreadyAdapter();
        fr_all_course_rv_coupon.setAdapter(testChallengeAlreadyAdapter);
        testChallengeAlreadyAdapter.setActionListener(this);
        // The list request is sent each time the view is created, so a recreated view fetches its
        // data again.
        getPresenter().requestTestChallengeAlready(Constants.SELECT_GROUP_ID);
        return rootView;
    }

    public void initView(View view) {
        llVisiable = (LinearLayout) view.findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) view.findViewById(R.id.rl_none);
        tvNoneString = (TextView) view.findViewById(R.id.tv_none_string);
        fr_all_course_rv_coupon = (RecyclerView) view.findViewById(R.id.fr_all_course_rv_coupon);
        // Sets the label text of the empty-state panel.
        tvNoneString.setText("列表为空");
    }

    @Override
    public TestChallengeAlreadyFragmentContract.Presenter createPresenter() {
        return new TestChallengeAlreadyPresenter();
    }

    @Override
    public void onShowStateCheckListener(TestChallengeComplete testChallenge, int state) {
        switch (state) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // paperId arrives as a string and must parse as an int. Otherwise Integer.parseInt
                // throws NumberFormatException.
                bundle.putInt("paperId", Integer.parseInt(testChallenge.getPaperId()));
                RankListActivity.start(getActivity(), bundle);
                break;
            case 2:
                // The exam screen needs the paper's details, so the flow continues in
                // updateExamInfo once the presenter returns the PaperModel.
                getPresenter().requestionPaperInfo(Integer.parseInt(testChallenge.getPaperId()));
                break;
        }
    }

    @Override
    public void updateTestChallengeAlready(List<TestChallengeComplete> testChallengeCompleteList) {
        // Only entries whose complete flag equals 1 are kept. For example, three entries with
        // flags 1, 0 and 1 give a two-item list and show the list panel.
        testChallengeLists_ = new ArrayList<>();
        for (TestChallengeComplete testChallengeComplete : testChallengeCompleteList) {
            if (testChallengeComplete.getComplete() == 1)
                testChallengeLists_.add(testChallengeComplete);
        }
        // An empty filtered list hides the list container and shows the empty-state panel. The
        // adapter still receives the empty list.
        if (testChallengeLists_.size() > 0) {
            llVisiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        } else {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
        testChallengeAlreadyAdapter.setItems(testChallengeLists_);
        testChallengeAlreadyAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFail(String msg) {
        // A failed request shows the empty panel and hides any list that was showing before the
        // error message appears.
        llVisiable.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
        showErrorMessage(msg);
    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        Bundle bundle = new Bundle();
        bundle.putString("questionType", "8");
        bundle.putInt("excerType", 10);
        bundle.putString("type", "2");
        bundle.putString("title", paperModel.getTitle());
        // The cast assumes the list from getExamItems is a Serializable type. If it is not, the
        // cast throws ClassCastException.
        bundle.putSerializable("examItemIds", (Serializable) paperModel.getExamItems());
        // paperId is put as a string here, while the rank list bundle above stores it as an int.
        bundle.putString("paperId", paperModel.getId() + "");
        ExamQuestionActivity.start(getActivity(), bundle);
    }
}
