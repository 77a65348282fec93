/*
 * Another member first hands in a perfect practice of channel 3011 more slowly. The current member
 * then answers the same channel twice through the answer screen. The report's rate, score, attempt
 * count, rank and card cell colours are checked, and the wrong-question book is read back through
 * QuestionsApi after each hand-in. A second full attempt clears the book, and 错题解析 then starts
 * nothing.
 */
package com.valrevio.kdtk.main.body.question.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import org.junit.Test;

/** Handing in a practice and its report: scoring, the answer card, times, rank and the wrong-question book. */
public class ReportTest extends QuestionCase {

    /**
     * Finds the card cell whose text is the question number and returns its text colour.
     */
    private static int colour(View cells, String number) {
        return ((TextView) find(cells, number)).getCurrentTextColor();
    }

    @Test
    public void scoreRightWrongAndUnanswered() throws Exception {
        // another member's perfect practice, taken slower
        member("13800000071");
        // Three right answers in 300 s give this member a 6 分 result that outranks a lower score.
        handIn(3011, null, 3, 300_000, new AnswerParam(1, "0", "1"), new AnswerParam(2, "0", "2"), new AnswerParam(3, "0", "1"));
        member("13800000072");

        ExamQuestionActivity e = practice(3011, "素质教育观");
        // Question 1 is answered right, question 2 wrong, and question 3 is left unanswered.
        choose(e, "创新精神和实践能力");
        tap(e, "下一题");
        choose(e, "按统一标准要求每个学生");
        tap(e, "答题卡");
        tap(e, "交卷");
        tap(dialog(), "确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        // One right out of three gives 1/3 = 33.3%, and at 2 points per right answer the score is
        // 2 分.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("第 1 次刷题", "33.3%", "2 分", "共 3 题")));
        // Rank 2, behind the other member's 6 分.
        assertEquals("2", ((TextView) r.findViewById(R.id.tv_rank_num)).getText().toString());
        View cells = r.findViewById(R.id.fr_all_course_rv_custom);
        // Only the right answer's cell uses colorPrimary; the wrong and the unanswered cells are
        // both red.
        assertEquals(r.getResources().getColor(R.color.colorPrimary), colour(cells, "1"));
        assertEquals(r.getResources().getColor(R.color.liveCourseRed), colour(cells, "2"));
        assertEquals(r.getResources().getColor(R.color.liveCourseRed), colour(cells, "3"));
        // the wrong answer goes to the wrong-question book, the one not given does not
        List<ExamItem> wrong = await(QuestionsApi.createPaper(101, 4, null));
        assertEquals(1, wrong.size());
        assertEquals("2", wrong.get(0).getId());

        e = practice(3011, "素质教育观");
        choose(e, "创新精神和实践能力");
        tap(e, "下一题");
        choose(e, "用发展的眼光看待学生");
        tap(e, "下一题");
        choose(e, "错误");
        tap(e, "答题卡");
        tap(e, "交卷");
        // With all three answered, this hand-in is checked without tapping the 确定交卷 confirmation
        // the first attempt needed.
        r = next(e, ExamReportActivity.class);
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("第 2 次刷题", "100.0%", "6 分")));
        // Rank 1 even though this 6 分 ties the other member's score, which was handed in after 300
        // s.
        assertEquals("1", ((TextView) r.findViewById(R.id.tv_rank_num)).getText().toString());
        // Answering question 2 right removes it from the book, leaving it empty.
        assertTrue(await(QuestionsApi.createPaper(101, 4, null)).isEmpty());
        // nothing wrong to review
        tap(r, "错题解析");
        // With nothing wrong, 错题解析 starts no activity.
        assertNull(shadowOf(r).getNextStartedActivity());
    }
}
