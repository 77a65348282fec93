/*
 * Shows a summary of one practice channel: its title, its question count, the user's best result
 * (correct rate, time, score and rank) and a top-three ranking list. When setBundle has been
 * called before the view is created, onCreateView reads subjectId and a ChildrenModel from the
 * bundle and fills the views through setData. setData does nothing until isPrepare is set. Clicks
 * start the practice screen, open the full rank list or hide the lock overlay, and the first two
 * use the stored ChildrenModel.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankAdapter;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.model.BrushRecordModel;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;

import java.util.List;

/**
 * Describe：做题 -- 在分类Fragment
 */
public class ChannelSecondFragment extends BaseFragment<ChannelSecondContract.Presenter> implements View.OnClickListener, ChannelSecondContract.View {

    private TextView tvTitle, tv_rate, tvStart, tv_num, tvDi, tvMing, tv_complete_time, tv_score, tv_rank_num;
    private RelativeLayout rlLock;
    private Button btnStartTask;
    private RecyclerView ac_all_course_rv;
    private Bundle bundle;
    private View rootView;
    private LinearLayout rl_content;
    private RelativeLayout rl_none;
    /**
     * Kept so that onClick can read the channel's id and name; it stays null if no bundle was
     * supplied.
     */
    private ChildrenModel childrenModel_;
    private String subjectId = "";
    private int questionType = 0;
    private RankAdapter rankAdapter;
    /**
     * Copied from the model in setData; the start button opens the practice screen only when this
     * is above zero.
     */
    private int itemCount_ = 0;
    private boolean isPrepare;
    private LinearLayout ll_002;
    private RelativeLayout rl_none_content;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_channel_second, container, false);
        initView(rootView);
        // Set before setData runs so that its isPrepare guard lets the views be filled.
        isPrepare = true;
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
            childrenModel_ = bundle.getParcelable("childrenModel");
            setData(childrenModel_);
        }

        return rootView;
    }


    public View getRootView() {
        return rootView;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The fragment itself listens for clicks on the start text, the rank-list row and the buy
     * button, and onClick tells them apart by id.
     */
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tv_rate = view.findViewById(R.id.tv_rate);
        tvStart = view.findViewById(R.id.tv_start);
        tv_num = view.findViewById(R.id.tv_num);
        tvDi = view.findViewById(R.id.tv_di);
        rlLock = view.findViewById(R.id.rl_lock);
        btnStartTask = view.findViewById(R.id.btn_buy);
        tvMing = view.findViewById(R.id.tv_ming);
        tv_complete_time = view.findViewById(R.id.tv_complete_time);
        tv_score = view.findViewById(R.id.tv_score);
        tv_rank_num = view.findViewById(R.id.tv_rank_num);
        ac_all_course_rv = view.findViewById(R.id.ac_all_course_rv);
        rl_none = view.findViewById(R.id.rl_none);
        ll_002 = view.findViewById(R.id.ll_002);
        rl_content = view.findViewById(R.id.rl_content);
        rl_none_content = view.findViewById(R.id.rl_none_content);
        tvStart.setOnClickListener(this);
        ll_002.setOnClickListener(this);
        btnStartTask.setOnClickListener(this);

    }

    @Override
    public ChannelSecondContract.Presenter createPresenter() {
        return new ChannelSecondPresenter();
    }

    @Override
    public void updateViewPage(List<ExamItem> paperModel) {
    }

    @Override
    public void setData(ChildrenModel childrenModel) {

        // The views exist only after onCreateView, so calls made before that are ignored rather
        // than touching null views.
        if (isPrepare) {
            tvTitle.setText(childrenModel.getName());
            itemCount_ = childrenModel.getItemCount();
            BrushRecordModel bestExercise = childrenModel.getBestExercise();
            // With no best record, every statistic shows a dash and the rank shows the not-ranked
            // text in the secondary colour, with the rank labels on either side hidden.
            if (bestExercise == null) {
                tv_num.setText("共 " + childrenModel.getItemCount() + " 题   已刷 0 次");
                tv_rate.setText("-");
                tv_complete_time.setText("-");
                tv_score.setText("-");
                tv_rank_num.setText(" 暂未入榜");
                tv_rate.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tv_complete_time.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tv_score.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tv_rank_num.setTextColor(getActivity().getResources().getColor(R.color.appMainTextBlackThree));
                tvDi.setVisibility(View.GONE);
                tvMing.setVisibility(View.GONE);
            } else {
                tv_num.setText("共 " + childrenModel.getItemCount() + " 题   已刷 " + bestExercise.getTimes() + " 次");
                tv_score.setText(bestExercise.getScore() + "分");
                // rightRate is held in tenths of a percent: 875 gives a = 87 and b = 5, shown as
                // 87.5%.
                int a = bestExercise.getRightRate() / 10;
                int b = bestExercise.getRightRate() % 10;
                tv_rate.setText(a + "." + b + "%");
                // Times under a minute show seconds only; longer times show minutes and seconds,
                // so 125 is shown as 2 分 5 秒.
                if (bestExercise.getCostTime() < 60) {
                    tv_complete_time.setText(bestExercise.getCostTime() + "秒");
                } else {
                    int c = bestExercise.getCostTime() / 60;
                    int d = bestExercise.getCostTime() % 60;
                    tv_complete_time.setText(c + " 分 " + d + " 秒");
                }
                tv_rate.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tv_complete_time.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tv_score.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                // A rank up to 100 is shown as a red number between the two rank labels; a higher
                // rank shows the not-ranked text instead.
                if (bestExercise.getRank() <= 100) {
                    tvDi.setVisibility(View.VISIBLE);
                    tvMing.setVisibility(View.VISIBLE);
                    tv_rank_num.setText("" + bestExercise.getRank());
                    tv_rank_num.setTextColor(getActivity().getResources().getColor(R.color.liveCourseRed));
                } else {
                    tvDi.setVisibility(View.GONE);
                    tvMing.setVisibility(View.GONE);
                    tv_rank_num.setText(" 暂未入榜");
                    tv_rank_num.setTextColor(getActivity().getResources().getColor(R.color.appMainTextBlackThree));
                }
            }
            // An empty top-three list shows the empty placeholder and hides both the list and the
            // row that opens the full ranking, so that row can be tapped only when entries exist.
            if (childrenModel.getTop3().size() == 0) {
                rl_none.setVisibility(View.VISIBLE);
                ac_all_course_rv.setVisibility(View.GONE);
                ll_002.setVisibility(View.GONE);
            } else {
                ac_all_course_rv.setVisibility(View.VISIBLE);
                rl_none.setVisibility(View.GONE);
                ll_002.setVisibility(View.VISIBLE);
            }
            // A new adapter is made on every call, so the list always shows the latest model.
            rankAdapter = new RankAdapter();
            ac_all_course_rv.setAdapter(rankAdapter);
            rankAdapter.setStudySubjects(childrenModel.getTop3());
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_start:
                // Practice opens only when the channel has questions; otherwise a please-wait
                // toast is shown. All the extras are strings except excerType.
                if (itemCount_ > 0) {
                    Bundle bundle_ = new Bundle();
                    bundle_.putString("channelId", "" + childrenModel_.getId());
                    bundle_.putInt("excerType", 3);//模块练习
                    bundle_.putString("courseId", subjectId);
                    bundle_.putString("type", "1");//练习跳转
                    bundle_.putString("title", childrenModel_.getName());
                    ExamQuestionActivity.start(getActivity(), bundle_);
                } else {
                    showToast("我们将尽快完善该部分内容，请耐⼼等待");
                }
                break;
            // Opens the full ranking for this channel with type 1. The channel id goes as an int
            // here but as a string in the practice extras.
            case R.id.ll_002:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("channelId", childrenModel_.getId());
                RankListActivity.start(getActivity(), bundle);
                break;
            case R.id.btn_buy:
                // Only hides the lock overlay; no purchase request is made here.
                rlLock.setVisibility(android.view.View.GONE);
                break;
        }
    }
}
