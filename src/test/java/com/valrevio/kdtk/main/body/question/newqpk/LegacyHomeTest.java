/*
 * Starts the legacy question-bank home directly and checks its tab lock, which shows a one-day
 * trial offer and clears only once the tab is bought. The home and its older fragment page each
 * take a module through goInPage. Both open a free paper on the answer screen and offer the share
 * sheet for a share-locked one. Modules are built from JSON as the list would hand them over, so
 * no list tap is needed. The test extends AppCase, not QuestionCase, and runs on a 360 × 1600 dp
 * xhdpi screen.
 */
package com.valrevio.kdtk.main.body.question.newqpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudySubject;
import com.valrevio.kdtk.main.model.StudyTab;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The legacy home (QuestionBankActivity). Nothing in the app starts it any more, so the test
 * opens it itself; a paid tab stays covered until it is bought.
 */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class LegacyHomeTest extends AppCase {

    @Test
    public void paidTabStaysLockedUntilBought() throws Exception {
        long me = member("13800000012");
        QuestionBankActivity home = launch(QuestionBankActivity.class, new Intent(app, QuestionBankActivity.class));
        // The first tab, 章节练习, shows its chapters with no lock.
        assertTrue(texts(home.getWindow().getDecorView()).contains("第一章 职业理念"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_lock).getVisibility());
        tap(home, "考点精讲");
        // Switching to 考点精讲 shows the lock view, with its trial hint below.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_lock).getVisibility());
        assertTrue(texts(home.getWindow().getDecorView()).contains("点击 “试看”你将获得1天试用期"));

        // Recording type 2, id 1002 as bought, then relaunching, lets the same tab open uncovered.
        server.state().addPurchase(me, 2, 1002, 0);
        home = launch(QuestionBankActivity.class, new Intent(app, QuestionBankActivity.class));
        tap(home, "考点精讲");
        assertEquals(View.GONE, home.findViewById(R.id.ll_lock).getVisibility());
    }

    /** A paper that opens after a share (unlock mode 2), as the list hands it over on a tap. */
    private static final StudyModule SHARE_LOCKED = new Gson().fromJson(
            "{\"id\": 2023, \"name\": \"考前押题卷\", \"type\": 3, \"contentId\": 5003, \"unlockMode\": 2}", StudyModule.class);

    /** A free paper (unlock mode 0), as the list hands it over on a tap. */
    private static final StudyModule FREE_PAPER = new Gson().fromJson(
            "{\"id\": 2021, \"name\": \"2023年下半年真题（节选）\", \"type\": 3, \"contentId\": 5001}", StudyModule.class);

    /** Both pages open a free paper on the answer screen, its questions loaded. */
    @Test
    public void freePaperModuleOpensItsPaperOnBothPages() throws Exception {
        member("13800000012");
        QuestionBankActivity home = launch(QuestionBankActivity.class, new Intent(app, QuestionBankActivity.class));
        // Subject id 101 and an empty StudyTab are enough; the module's type 3 and contentId 5001
        // pick the paper.
        home.goInPage(new Gson().fromJson("{\"id\": 101}", StudySubject.class), new StudyTab(), FREE_PAPER);
        ExamQuestionActivity exam = next(home, ExamQuestionActivity.class);
        assertEquals("1/6", ((TextView) exam.findViewById(R.id.tv_postion_desc)).getText().toString());

        QuestionBankFragmentOld page = new QuestionBankFragmentOld();
        // The fragment is added to the home's content view, with commitNow, so it is attached
        // before settle lets it load.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        page.goInPage(new Gson().fromJson("{\"id\": 101}", StudySubject.class), new StudyTab(), FREE_PAPER);
        // The fragment starts the answer screen through its host, so the new screen is looked up
        // from home.
        exam = next(home, ExamQuestionActivity.class);
        // The fragment path reaches the same six-question paper.
        assertEquals("1/6", ((TextView) exam.findViewById(R.id.tv_postion_desc)).getText().toString());
    }

    @Test
    public void shareLockedModuleOffersTheShareSheet() throws Exception {
        member("13800000012");
        QuestionBankActivity home = launch(QuestionBankActivity.class, new Intent(app, QuestionBankActivity.class));
        home.goInPage(new Gson().fromJson("{\"id\": 101}", StudySubject.class), new StudyTab(), SHARE_LOCKED);
        // Lets the unlock-mode check finish before the dialog is looked up.
        settle();
        assertTrue(texts(dialog()).contains("微信好友"));
    }

    @Test
    public void shareLockedModuleOffersTheShareSheetOnTheOlderPage() throws Exception {
        member("13800000012");
        QuestionBankActivity host = launch(QuestionBankActivity.class, new Intent(app, QuestionBankActivity.class));
        QuestionBankFragmentOld page = new QuestionBankFragmentOld();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        // Same share-locked module, passed to the fragment instead of the activity.
        page.goInPage(new Gson().fromJson("{\"id\": 101}", StudySubject.class), new StudyTab(), SHARE_LOCKED);
        settle();
        assertTrue(texts(dialog()).contains("微信好友"));
    }
}
