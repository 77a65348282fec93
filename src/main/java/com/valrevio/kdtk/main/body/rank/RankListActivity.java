package com.valrevio.kdtk.main.body.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.BrushRecordModel;
import com.valrevio.kdtk.main.model.PredictionListRankModel;
import com.valrevio.kdtk.main.model.PredictionRankModel;
import com.valrevio.kdtk.main.model.QuestionsIndexRank;
import com.valrevio.kdtk.main.model.QuestionsListRank;
import com.valrevio.kdtk.main.model.RankListModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜. The int extra "type" picks the ranking: 1 a channel's practice ("channelId"), 4 the
 * predicted score ("subjectId", absent for the total), and 0, 2, 3 a paper ("paperId"). The list
 * is the server's tips line, then a header row and one row per ranked member.
 */
public class RankListActivity extends AppMvpActivity<RankListContract.Presenter>
        implements RankListContract.View, View.OnClickListener {

    /**
     * Item types the MultipleItem*RankAdapters register: header, ranked member, empty ranking.
     */
    private static final int TYPE_HEADER = 21;
    private static final int TYPE_RANK = 22;
    private static final int TYPE_EMPTY = 23;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvTips;
    private RecyclerView recyclerView;

    public static void start(Context mContext, Bundle mBundle) {
        Intent mIntent = new Intent(mContext, RankListActivity.class);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rank_list);
        initView();
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        int id;
        if (type == 1) {
            id = intent.getIntExtra("channelId", 0);
        } else if (type == 4) {
            id = intent.getIntExtra("subjectId", 0);
        } else {
            id = intent.getIntExtra("paperId", 0);
        }
        tvTitle.setText(type == 4 ? "预测分排行榜" : "排行榜");
        getPresenter().requestRankList(type, id);
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        recyclerView = (RecyclerView) findViewById(R.id.ac_all_course_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rlBack.setOnClickListener(this);
    }

    @Override
    public RankListContract.Presenter createPresenter() {
        return new RankListPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
        }
    }

    @Override
    public void updateChannelRank(RankListModel rankListModel) {
        showTips(rankListModel.getTips());
        List<BrushRecordModel> rows = rankListModel.getBestExercises();
        recyclerView.setAdapter(new MultipleItemRankAdapter(
                rankItems(rankListModel.getMemberCounts() + "", rows)));
    }

    @Override
    public void updatePaperRank(QuestionsIndexRank questionsIndexRank) {
        showTips(questionsIndexRank.getTips());
        List<QuestionsListRank> rows = questionsIndexRank.getBestExercises();
        recyclerView.setAdapter(new MultipleItemQuestionRankAdapter(
                rankItems(questionsIndexRank.getMemberCounts() + "", rows)));
    }

    @Override
    public void updatePredictionRank(PredictionRankModel predictionRankModel) {
        String tips = predictionRankModel.getTips();
        if (!StringUtils.isEmpty(predictionRankModel.getMemberRank())) {
            tips = "我的排名：" + predictionRankModel.getMemberRank()
                    + (StringUtils.isEmpty(tips) ? "" : "\n" + tips);
        }
        showTips(tips);
        List<PredictionListRankModel> rows = predictionRankModel.getPredictions();
        // This header shows fixed labels, so it carries no text.
        recyclerView.setAdapter(new MultipleItemPredictionRankAdapter(rankItems("", rows)));
    }

    @Override
    public void updateFail(String message) {
        showToast(message);
    }

    private void showTips(String tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(StringUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /**
     * The header row (its text is the number of members who took part), then the members in the
     * server's order, or the empty row when nobody is ranked. The rows arrive from JSON with item
     * type 0, so their type is set here.
     */
    private List<MultipleItem> rankItems(String headerText, List<? extends MultipleItem> rows) {
        List<MultipleItem> items = new ArrayList<>();
        items.add(new MultipleItem(TYPE_HEADER, headerText));
        for (MultipleItem row : rows) {
            row.setItemType(TYPE_RANK);
            items.add(row);
        }
        if (rows.isEmpty()) {
            items.add(new MultipleItem(TYPE_EMPTY, ""));
        }
        return items;
    }
}
