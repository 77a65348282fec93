/*
 * Lists the question-bank subjects the user has added and lets them remove entries after a confirm
 * dialog. The presenter loads the list in initView and hands it to updateQuestionBank, which fills
 * the list shared with the adapter or shows the empty view. Removals only set hasChanged. Leaving
 * through onBackPressed (the system back key or the top-left button) then posts the remaining
 * subject ids, comma-joined, as a SubjectManagerEvent.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.QuestionBankManagerAdapter;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.busevent.SubjectManagerEvent;
import com.valrevio.kdtk.main.module.contract.QuestionBankManagerContract;
import com.valrevio.kdtk.main.module.presenter.QuestionBankManagerPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankManagerActivity extends AppMvpActivity<QuestionBankManagerContract.Presneter>
        implements QuestionBankManagerContract.View, View.OnClickListener {
    public static void start(Context context) {
        Intent starter = new Intent(context, QuestionBankManagerActivity.class);
        context.startActivity(starter);
    }

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private static final String TAG = QuestionBankManagerActivity.class.getSimpleName();
    private RecyclerView fr_course_catalog_rv;
    /**
     * The same list object is handed to the adapter, and updateQuestionBank refills it in place
     * before notifying the adapter.
     */
    private List<QuestionBankSubject.AppliesBean> questionBankLists = new ArrayList<>();
    private QuestionBankManagerAdapter questionBankManagerAdapter;
    private ImageView img_01;
    private TextView tv_02;
    private RelativeLayout rlNone;
    private LinearLayout ll_visiable;
    private Dialog dialog_delete;
    /**
     * Set on the first confirmed removal and never cleared, so any removal makes back post the
     * remaining ids.
     */
    private boolean hasChanged; //是否改变

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manager_question_bank);
        View toolbar = findViewById(R.id.toolbar);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f)
                .init();
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ll_visiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        fr_course_catalog_rv = (RecyclerView) findViewById(R.id.fr_course_catalog_rv);
        img_01 = (ImageView) findViewById(R.id.img_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        img_01.setBackgroundResource(R.drawable.mycourse_none);
        tv_02.setText("您还未添加任何题库");
        rlBack.setOnClickListener(this);
        tvTitle.setText("管理题库");
        questionBankManagerAdapter = new QuestionBankManagerAdapter();
        questionBankManagerAdapter.setOnRecycleItemTypeClickListener(new QuestionBankManagerAdapter.OnRecycleItemTypeClickListener() {
            @Override
            public void onTypeClickLitener(QuestionBankSubject.AppliesBean wrongQuestionContent, int postion) {
                showQuitDialog(wrongQuestionContent, postion);
            }

        });
        questionBankManagerAdapter.setQuestionbankSubjects(questionBankLists);
        fr_course_catalog_rv.setAdapter(questionBankManagerAdapter);
        getPresenter().requestQuestionBanks();
    }

    @Override
    public QuestionBankManagerContract.Presneter createPresenter() {
        return new QuestionBankManagerPresenter();
    }

    @Override
    public void updateQuestionBank(QuestionBankSubject questionBankSubject) {
        // A null response, a null applies list or an empty applies list all show the empty view.
        // The previous entries in questionBankLists are not cleared in that case.
        if (questionBankSubject == null || questionBankSubject.applies == null || questionBankSubject.applies.isEmpty()) {
            ll_visiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        } else {
            questionBankLists.clear();
            questionBankLists.addAll(questionBankSubject.applies);
            questionBankManagerAdapter.notifyDataSetChanged();
            ll_visiable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFail(String msg) {
        // A failed load shows the message and the empty view.
        showToast(msg);
        ll_visiable.setVisibility(View.GONE);
        rlNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveSuss() {
        showToast("编辑成功");
    }

    @Override
    public void saveFail(String mag) {
        showToast(mag);
    }

    /**
     * Asks before removing the row at postion. Only "sure" changes anything, and the removal stays
     * local until back is pressed.
     */
    public void showQuitDialog(final QuestionBankSubject.AppliesBean appliesBean, final int postion) {
        dialog_delete = new Dialog(QuestionBankManagerActivity.this, R.style.Mydialog);
        View view = View.inflate(QuestionBankManagerActivity.this, R.layout.dialog_quit_show_question, null);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hasChanged = true;
                questionBankManagerAdapter.removeItem(postion);
                dialog_delete.dismiss();
                // This emptiness check reads questionBankLists, so it sees the removal only when
                // the adapter's removeItem changes that same list.
                if (questionBankLists.isEmpty()) {
                    ll_visiable.setVisibility(View.GONE);
                    rlNone.setVisibility(View.VISIBLE);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog_delete.dismiss();
            }
        });
        dialog_delete.setContentView(view);
        if (!(dialog_delete instanceof Dialog)) {
            dialog_delete.show();
        } else {
            VdsAgent.showDialog(dialog_delete);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                // Routed through onBackPressed so this button also posts the changed list.
                onBackPressed();
                break;
        }
    }


    @NonNull
    private StringBuffer getSubjectsStringBuffer() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < questionBankLists.size(); i++) {
            stringBuffer.append(questionBankLists.get(i).getId());
            if (i < questionBankLists.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer;
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // The event is posted before super.onBackPressed closes the screen.
            onBacksaveSubjects();
        } else {
            ToastUtil.ShortToast("debugMessage:no change", true);
        }
        super.onBackPressed();
    }

    private void onBacksaveSubjects() {
        StringBuffer stringBuffer = getSubjectsStringBuffer();
        // Surrounding whitespace and any spaces inside the ids are removed before posting, so "3,
        // 7" becomes "3,7".
        EventBus.getDefault().post(new SubjectManagerEvent(stringBuffer.toString().trim().replace(" ", "")));
    }
}
