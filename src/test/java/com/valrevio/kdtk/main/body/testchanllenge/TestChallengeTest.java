/*
 * Walks a study group's after-class test from the group's more-services page. It opens the test
 * list, starts a paper and checks its first question, then hands the paper in as the report screen
 * would. Reopening the list shows the test under its done tab with one finisher, and its rank
 * button passes the paper id on to the rank list.
 */
package com.valrevio.kdtk.main.body.testchanllenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.group.MoreServiceActivity;
import com.valrevio.kdtk.main.body.group.newgpk.GroupCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.Arrays;

import org.junit.Test;

/** The group's after-class tests (课后测): taking one, then seeing it done and ranked. */
public class TestChallengeTest extends GroupCase {

    @Test
    public void startOpensThePaperAndAHandedInTestMovesToDone() throws Exception {
        member("13800000061");
        // Joining group 1 first is what lets moreService() find the group's page by its name.
        await(GroupApi.jionGroup(1));
        MoreServiceActivity more = moreService("教师资格笔试备考群");
        tap(more, "课后测");
        TestChallengeActivity tests = next(more, TestChallengeActivity.class);
        // The pager's first page holds the undone tests, so the card is looked up there.
        View undone = tests.findViewById(R.id.ac_main_page_vp);
        View card = row(undone, "第一周课后测：教育学基础");
        assertTrue(texts(card).contains("已有0人完成挑战"));

        card.findViewById(R.id.tv_challenge).performClick();
        settle();
        ExamQuestionActivity exam = next(tests, ExamQuestionActivity.class);
        assertTrue(texts(exam.getWindow().getDecorView()).contains("我国第一部专门论述教育问题的著作是（　　）。"));

        // handed in as the report screen does after the last answer (right, right, wrong)
        long start = System.currentTimeMillis() - 90000;
        // Paper id 9001 must match the started paper; it is the same id the rank list receives
        // below.
        handIn(new JsonParameter(null, 9001, null, 9, start, System.currentTimeMillis(), Arrays.asList(
                new AnswerParam(900101, "0", "A"), new AnswerParam(900102, "0", "B"), new AnswerParam(900103, "0", "C")), null));

        // The list is reopened from the more page so it reloads and shows the handed-in test as
        // done.
        tap(more, "课后测");
        tests = next(more, TestChallengeActivity.class);
        tap(tests, "已完成");
        card = row(tests.findViewById(R.id.ac_main_page_vp), "第一周课后测：教育学基础");
        assertTrue(texts(card).contains("已有1人完成挑战"));
        card.findViewById(R.id.tv_rank_list).performClick();
        Intent rank = org.robolectric.Shadows.shadowOf(tests).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(9001, rank.getIntExtra("paperId", 0));
    }
}
