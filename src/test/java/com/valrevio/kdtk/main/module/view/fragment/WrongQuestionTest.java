/*
 * Tests the wrong-question book reached from 错题本 on tab 3. submit() hands in a practice with the
 * given answers, so each test builds its wrong questions through the same request the exam report
 * sends. row() reads one view from a row of the book's list. The tests check that a wrong answer
 * is counted, reviewed and practised, and that a later right answer removes it. They also check
 * that the pager adapter passes each category to its page as the "wrongQuestionTop" argument.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.adapter.WrongQuestionPagerAdapter;
import com.valrevio.kdtk.main.body.personal.classes.wrong.WrongQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.JsonParameter;
import com.valrevio.kdtk.main.model.WrongQuestionTop;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The wrong-question book, from 我的 → 错题本. */
public class WrongQuestionTest extends AppCase {

    /** Submits a practice of channel 3011 (subject 101) as the exam report does. */
    private void submit(AnswerParam... answers) throws Exception {
        // The practice is stamped as lasting the last 60000 ms, one minute, ending now.
        long now = System.currentTimeMillis();
        handIn(new JsonParameter(3011, null, 101, 3, now - 60000, now, Arrays.asList(answers), null));
    }

    /**
     * Uses getChildAt, so position counts the rows currently laid out, not adapter positions; 0 is
     * the first visible row.
     */
    private View row(WrongQuestionActivity book, int position, int id) {
        return book.<RecyclerView>findViewById(R.id.fr_course_catalog_rv).getChildAt(position).findViewById(id);
    }

    @Test
    public void wrongAnswersAreListedReviewedAndPractised() throws Exception {
        member("13800000001");
        // Question 1 answered wrong (B is right), question 2 right.
        submit(new AnswerParam(1, "0", "0"), new AnswerParam(2, "0", "2"));
        WrongQuestionActivity book = open(mainPage(3), R.id.ll_error_question, WrongQuestionActivity.class);
        // Only question 1 was wrong, so the subject shows (1题).
        assertShows(book, "综合素质（小学）(1题)");

        row(book, 0, R.id.rl_seek).performClick();
        QuestionAnalyzeActivity analysis = next(book, QuestionAnalyzeActivity.class);
        assertShows(analysis, "素质教育的重点是培养学生的（　　）。", "【 第 1  / 1 题 】");

        row(book, 0, R.id.rl_exercise).performClick();
        ExamQuestionActivity exam = next(book, ExamQuestionActivity.class);
        // getIntExtra defaults to 0, so a missing excerType extra fails this assertion rather than
        // passing silently.
        assertEquals(4, exam.getIntent().getIntExtra("excerType", 0));
        assertShows(exam, "素质教育的重点是培养学生的（　　）。");
    }

    @Test
    public void rightAnswerLaterLeavesTheBook() throws Exception {
        member("13800000001");
        submit(new AnswerParam(1, "0", "0"));
        // Question 1 is answered wrong and then right in two submissions, after which the book
        // must count 0 for the subject.
        submit(new AnswerParam(1, "0", "1"));
        WrongQuestionActivity book = open(mainPage(3), R.id.ll_error_question, WrongQuestionActivity.class);
        assertShows(book, "综合素质（小学）(0题)");
        row(book, 0, R.id.rl_seek).performClick();
        row(book, 0, R.id.rl_exercise).performClick();
        assertEquals("该题库当前没有错题记录", toast());
        // Neither tap may start a screen: after both, no started activity is queued.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void eachPagerPageGetsItsCategory() throws Exception {
        member("13800000001");
        // Built directly with an empty list and the main page's fragment manager, so no server
        // data is involved.
        WrongQuestionPagerAdapter pages = new WrongQuestionPagerAdapter(mainPage(3).getSupportFragmentManager(), new ArrayList<>());
        pages.addAll(Arrays.asList(new Gson().fromJson("{\"id\":101,\"name\":\"综合素质\"}", WrongQuestionTop.class)));
        WrongQuestionTop given = pages.getItem(0).getArguments().getParcelable("wrongQuestionTop");
        // The first page's arguments must carry the category added, here id 101.
        assertEquals(101, given.getId());
    }
}
