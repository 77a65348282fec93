/*
 * Loads the member's three question counts on open, lets each row be changed through a bottom
 * sheet, and saves all three together. onCreate wires the clicks and asks the presenter to load;
 * the presenter answers through updateExerciseNum, which fills the three int fields and redraws
 * the rows. Each pick in showCounts writes one of those same fields, and save sends them only when
 * none is still 0. saveSuccess closes the screen once the server accepts.
 */
package com.valrevio.kdtk.main.body.personal.setproblem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ExerciseNumModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.BottomDialogFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.TimesBottomSheetAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出题量: how many questions each intelligent practice, special practice and wrong-question
 * practice gives; each row picks a count in a bottom sheet, 保存 stores all three.
 */
public class SetProblemActivity extends AppMvpActivity<SetProblemContract.Presenter> implements SetProblemContract.View, View.OnClickListener {

    /**
     * The only counts the sheet offers; each becomes a pair of the number and its label, e.g. 15
     * becomes (15, "15 题").
     */
    private static final int[] COUNTS = {5, 10, 15, 20, 25, 30};

    private TextView tvIntelligent, tvSpecial, tvMistake;
    /**
     * Kept as a field so the pick listener can dismiss it; each opening of a row replaces it with
     * a new sheet.
     */
    private BottomDialogFrag countDialog;
    /** 0 until loaded or picked. */
    private int intelligent, special, mistake;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetProblemActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_problem);
        setImmersionBar(findViewById(R.id.include_topbar_ll)).statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.topbar_tv_center)).setText("出题量");
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_iv_left).setOnClickListener(this);
        findViewById(R.id.rl_intelligent).setOnClickListener(this);
        findViewById(R.id.rl_special).setOnClickListener(this);
        findViewById(R.id.rl_mistake).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        tvIntelligent = (TextView) findViewById(R.id.tv_intelligent);
        tvSpecial = (TextView) findViewById(R.id.tv_special);
        tvMistake = (TextView) findViewById(R.id.tv_mistake);
        // Until this reply arrives all three counts stay 0, so save is refused unless the member
        // picks every row first.
        getPresenter().requestExerciseNum();
    }

    @Override
    public SetProblemContract.Presenter createPresenter() {
        return new SetProblemPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.rl_intelligent:
            case R.id.rl_special:
            case R.id.rl_mistake:
                showCounts(v.getId());
                break;
            case R.id.btn_save:
                // A count of 0 means not set; one unset row blocks the save, e.g. after a failed
                // load with only two rows picked.
                if (intelligent == 0 || special == 0 || mistake == 0) {
                    showToast("请选择出题量");
                } else {
                    getPresenter().saveExerciseNum(intelligent, special, mistake);
                }
                break;
        }
    }

    /**
     * rowId decides which of the three fields the sheet shows as selected and which one a pick
     * overwrites.
     */
    private void showCounts(final int rowId) {
        final List<Pair<Integer, String>> items = new ArrayList<>();
        for (int count : COUNTS) {
            items.add(new Pair<>(count, count + " 题"));
        }
        countDialog = new BottomDialogFrag<>();
        countDialog.setCancelableOutside(true);
        TimesBottomSheetAdapter countAdapter = new TimesBottomSheetAdapter(this, items);
        // The current count value itself is passed, e.g. 10, not its index in items.
        countAdapter.setSelectItem(rowId == R.id.rl_intelligent ? intelligent : rowId == R.id.rl_special ? special : mistake);
        countAdapter.setOnCheckBoxClickListener(new TimesBottomSheetAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
                // position indexes items, built in COUNTS order, so position 2 gives 15.
                int count = items.get(position).first;
                if (rowId == R.id.rl_intelligent) {
                    intelligent = count;
                } else if (rowId == R.id.rl_special) {
                    special = count;
                } else {
                    mistake = count;
                }
                // All three rows are redrawn from the fields, then the sheet closes without
                // further input.
                showNums();
                countDialog.dismiss();
            }
        });
        countDialog.setAdapter(countAdapter);
        // Both branches show the same sheet under the tag "counts".
        if (!(countDialog instanceof DialogFragment)) {
            countDialog.show(getSupportFragmentManager(), "counts");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) countDialog, getSupportFragmentManager(), "counts");
        }
    }

    /**
     * 0 shows an empty row, any other count shows as "N 题", e.g. 20 as "20 题".
     */
    private void showNums() {
        tvIntelligent.setText(intelligent == 0 ? "" : intelligent + " 题");
        tvSpecial.setText(special == 0 ? "" : special + " 题");
        tvMistake.setText(mistake == 0 ? "" : mistake + " 题");
    }

    @Override
    public void updateExerciseNum(ExerciseNumModel exerciseNum) {
        // Server values overwrite any row picked before the reply came in.
        intelligent = exerciseNum.getIntelligent();
        special = exerciseNum.getSpecial();
        mistake = exerciseNum.getMistake();
        showNums();
    }

    @Override
    public void saveSuccess() {
        showToast("出题量设置成功");
        // The screen closes only after the server confirms; on failure the presenter shows the
        // error and the screen stays open.
        finish();
    }
}
