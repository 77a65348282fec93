/*
 * Screen shown once a composition is finished. onCreate inflates the layout, and initView binds
 * the header, a RichTextView and three text actions. The back area and all three text actions
 * share the one onClick. The record action opens CompostionRecordActivity and the back area closes
 * this screen. The back-to-list and write-again actions each show a toast and nothing more.
 * createPresenter returns null, so no presenter is involved in any of these actions.
 */
package com.valrevio.kdtk.main.body.question.compostion.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextView;
import com.valrevio.kdtk.main.body.question.compostion.record.CompostionRecordActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class WriteCompleteActivity extends AppMvpActivity<WriteCompleteContract.Presenter> implements WriteCompleteContract.View, View.OnClickListener {

    private static final String TAG = WriteCompleteActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private TextView tvWriteRecord;
    private RichTextView rtvTextView;
    private TextView tvGoBackList;
    private TextView tvReWrite;

    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WriteCompleteActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_compostion_complete);
        // initView has to follow setContentView, because findViewById searches only the layout
        // already inflated.
        initView();
    }

    public void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvWriteRecord = (TextView) findViewById(R.id.tv_write_recoder);
        rtvTextView = (RichTextView) findViewById(R.id.rtv_question_title);
        tvGoBackList = (TextView) findViewById(R.id.tv_goback_list);
        tvReWrite = (TextView) findViewById(R.id.tv_write_again);
        // Each of these four views sends its taps to the onClick below, which tells them apart by
        // id.
        rlLeftBack.setOnClickListener(this);
        tvWriteRecord.setOnClickListener(this);
        tvGoBackList.setOnClickListener(this);
        tvReWrite.setOnClickListener(this);
    }


    @Override
    public WriteCompleteContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void doAction() {

    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before the switch acts on it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_write_recoder:
                // Opens the record list on top of this screen, which stays on the back stack
                // beneath it.
                CompostionRecordActivity.start(this);
                break;
            case R.id.tv_goback_list:
                // The two text actions here only show a toast; neither starts another screen nor
                // changes state.
                showToast("返回列表");
                break;
            case R.id.tv_write_again:
                showToast("重新写作");
                break;
            case R.id.rl_left_back:
                finish();
                break;
        }
    }
}
