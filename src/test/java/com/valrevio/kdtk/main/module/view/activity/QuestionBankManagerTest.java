/*
 * Covers the bank manager opened from the home page's 管理. One removal is confirmed and a second is
 * cancelled in the dialog. Backing out makes the home save what remains, so the server's bank list
 * holds only the kept bank and the home shows it in place of the removed one.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 我的题库 管理 removes banks; the home saves what is left and shows it. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class QuestionBankManagerTest extends AppCase {

    @Test
    public void removesABankAndTheHomeSavesTheRest() throws Exception {
        member("13800000002");
        MainPageNewActivity main = mainPage(0);
        tap(main, "管理");
        QuestionBankManagerActivity manager = next(main, QuestionBankManagerActivity.class);
        View rows = manager.findViewById(R.id.fr_course_catalog_rv);
        // The rows start with the member's two banks, each followed by its 移除 button text.
        assertEquals("[综合素质（小学）, 移除, 教育知识与能力（中学）, 移除]", texts(rows).toString());

        ((View) find(rows, "综合素质（小学）").getParent()).findViewById(R.id.rl_seek).performClick();
        // Confirming here removes 综合素质（小学） from the manager's list.
        confirm(R.id.sure);
        // Cancelling a second removal keeps the first one.
        ((View) find(rows, "教育知识与能力（中学）").getParent()).findViewById(R.id.rl_seek).performClick();
        confirm(R.id.cancle);
        // Nothing is saved on removal itself; backing out is what makes the home save the
        // remaining banks.
        manager.onBackPressed();
        settle();

        QuestionBankSubject saved = await(QuestionsApi.questionBank());
        assertEquals(1, saved.applies.size());
        assertEquals("教育知识与能力（中学）", saved.applies.get(0).getName());
        View home = main.getWindow().getDecorView();
        assertTrue(texts(home).contains("教育知识与能力（中学）"));
        assertFalse(texts(home).contains("综合素质（小学）"));
    }

    /**
     * Clicks the given button of the latest dialog and settles, so its effect is applied before
     * the next step.
     */
    private void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        settle();
    }
}
