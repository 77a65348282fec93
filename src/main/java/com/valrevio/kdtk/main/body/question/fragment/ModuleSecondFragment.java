/*
 * Shows one module paper from the arguments: its title, lock state, the member's best record, rank
 * and the top three. onCreateView binds the views, reads the subject id and the module, and
 * setData fills everything once; nothing is loaded later. The start and buy buttons share one path
 * that checks the lock and the question count before opening the paper, and the top-three row
 * opens the full rank list.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankAdapter;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.model.BrushRecordModel;
import com.valrevio.kdtk.main.model.ModuleSecondModel;

/**
 * 做题 -- 二级模块的一页 (ModuleSecondActivity): 模块试卷的刷题记录、前三名, "开始" 做这套试卷。
 * Same page as ChannelSecondFragment, for a module. Arguments: "position", "subjectId" and the
 * module under "childrenModel".
 */
public class ModuleSecondFragment extends BaseFragment<BaseContract.Presenter> implements View.OnClickListener {

    private TextView tvTitle, tvRate, tvNum, tvDi, tvMing, tvCompleteTime, tvScore, tvRankNum;
    private View rlLock, rlNone, ll002;
    private RecyclerView rvRank;
    private ModuleSecondModel module;
    private int subjectId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The channel page's layout is reused, so the view ids are those of the channel page.
        View rootView = inflater.inflate(R.layout.fr_channel_second, container, false);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvRate = rootView.findViewById(R.id.tv_rate);
        tvNum = rootView.findViewById(R.id.tv_num);
        tvDi = rootView.findViewById(R.id.tv_di);
        tvMing = rootView.findViewById(R.id.tv_ming);
        tvCompleteTime = rootView.findViewById(R.id.tv_complete_time);
        tvScore = rootView.findViewById(R.id.tv_score);
        tvRankNum = rootView.findViewById(R.id.tv_rank_num);
        rlLock = rootView.findViewById(R.id.rl_lock);
        rlNone = rootView.findViewById(R.id.rl_none);
        ll002 = rootView.findViewById(R.id.ll_002);
        rvRank = rootView.findViewById(R.id.ac_all_course_rv);
        rvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        rootView.findViewById(R.id.tv_start).setOnClickListener(this);
        rootView.findViewById(R.id.btn_buy).setOnClickListener(this);
        ll002.setOnClickListener(this);

        // setData needs the module, so the "childrenModel" argument must be present before this
        // line.
        subjectId = getArguments().getInt("subjectId");
        module = getArguments().getParcelable("childrenModel");
        setData(module);
        return rootView;
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        // No presenter: every value shown comes from the arguments.
        return null;
    }

    private boolean isLocked() {
        // A module without auth data counts as unlocked; only auth that is present and not
        // authorized locks it.
        return module.getAuth() != null && !module.getAuth().isAuthorized();
    }

    private void setData(ModuleSecondModel module) {
        tvTitle.setText(module.getName());
        rlLock.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
        int primary = getResources().getColor(R.color.colorPrimary);
        tvRate.setTextColor(primary);
        tvCompleteTime.setTextColor(primary);
        tvScore.setTextColor(primary);
        // Without a best record the counts show 0 runs and dashes for rate, time and score.
        BrushRecordModel best = module.getBestExercise();
        if (best == null) {
            tvNum.setText("共 " + module.getItemCount() + " 题   已刷 0 次");
            tvRate.setText("-");
            tvCompleteTime.setText("-");
            tvScore.setText("-");
        } else {
            tvNum.setText("共 " + module.getItemCount() + " 题   已刷 " + best.getTimes() + " 次");
            tvScore.setText(best.getScore() + "分");
            // Tenths of a percent: 875 shows "87.5%".
            tvRate.setText(best.getRightRate() / 10 + "." + best.getRightRate() % 10 + "%");
            int costTime = best.getCostTime();
            // Under a minute shows seconds only: 45 gives "45秒", 125 gives "2 分 5 秒".
            tvCompleteTime.setText(costTime < 60 ? costTime + "秒" : costTime / 60 + " 分 " + costTime % 60 + " 秒");
        }
        // Ranks 1 to 100 show the number; no record or a lower rank shows as not ranked.
        boolean ranked = best != null && best.getRank() <= 100;
        tvDi.setVisibility(ranked ? View.VISIBLE : View.GONE);
        tvMing.setVisibility(ranked ? View.VISIBLE : View.GONE);
        // A ranked record shows its rank number in red, next to the 第 and 名 labels.
        tvRankNum.setText(ranked ? "" + best.getRank() : " 暂未入榜");
        tvRankNum.setTextColor(getResources().getColor(ranked ? R.color.liveCourseRed : R.color.appMainTextBlackThree));

        // A null or empty top three shows the empty state and hides the list and the row that
        // opens the rank list.
        boolean hasTop = module.getTop3() != null && !module.getTop3().isEmpty();
        rlNone.setVisibility(hasTop ? View.GONE : View.VISIBLE);
        rvRank.setVisibility(hasTop ? View.VISIBLE : View.GONE);
        ll002.setVisibility(hasTop ? View.VISIBLE : View.GONE);
        // The adapter is set even when the list is hidden, with whatever top3 holds, null
        // included.
        RankAdapter rankAdapter = new RankAdapter();
        rankAdapter.setStudySubjects(module.getTop3());
        rvRank.setAdapter(rankAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_start:
            case R.id.btn_buy:
                // The lock is checked first, so a locked module never opens even with questions.
                if (isLocked()) {
                    showToast("该模块尚未解锁");
                } else if (module.getItemCount() > 0) {
                    // Module paper (excerType 9): its report posts UpdateModuleEvent(2), which
                    // reloads ModuleSecondActivity.
                    Bundle bundle = new Bundle();
                    // The ids go in as strings, except the subject, which goes in as the int
                    // courseId.
                    bundle.putInt("excerType", 9);
                    bundle.putString("channelId", "" + module.getId());
                    bundle.putInt("courseId", subjectId);
                    bundle.putString("paperId", "" + module.getContentId());
                    bundle.putString("title", module.getName());
                    ExamQuestionActivity.start(getActivity(), bundle);
                } else {
                    // A module with 0 questions, or fewer, only gets this notice.
                    showToast("我们将尽快完善该部分内容，请耐⼼等待");
                }
                break;
            case R.id.ll_002:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Here the paper id goes as an int, unlike the string used for the exam bundle.
                bundle.putInt("paperId", module.getContentId());
                RankListActivity.start(getActivity(), bundle);
                break;
        }
    }
}
