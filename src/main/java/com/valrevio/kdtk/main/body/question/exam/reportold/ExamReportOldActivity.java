package com.valrevio.kdtk.main.body.question.exam.reportold;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;

/**
 * 完成报告 of intelligent practice (excerType 2) and wrong-question redo (excerType 4): the same
 * submit and report as ExamReportActivity, without the ranking these practices do not have.
 * ExamQuestionActivity passes only "jsonParameter".
 */
public class ExamReportOldActivity extends ExamReportActivity {

    /**
     * None of the report types 0-3: no gift, no course submit, no refresh event on back.
     */
    private static final String TYPE_PRACTICE = "-1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("type", TYPE_PRACTICE);
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_all_rank_list).setVisibility(View.GONE);
    }
}
