/*
 * Hands in a three-question 素质教育观 practice with the first answer right, the second wrong and the
 * third blank. It then checks both analysis screens opened from the report. 错题解析 pages through the
 * wrong and blank questions and favourites one from the 更多 menu. 全部解析 covers all three.
 */
package com.valrevio.kdtk.main.body.question.exam.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;

import java.util.List;

import org.junit.Test;

/** The analysis of the wrong answers or of all questions, opened from the report. */
public class AnalysisTest extends QuestionCase {

    /**
     * Reads the pager title, e.g. "【 第 1  / 2 题 】"; asserts match it exactly, including the double
     * space the first page shows.
     */
    private static String counter(QuestionAnalyzeActivity q) {
        return ((TextView) q.findViewById(R.id.tv_second_title)).getText().toString();
    }

    @Test
    public void reviewWrongAndAllAnswers() throws Exception {
        long me = member("13800000081");
        ExamQuestionActivity e = practice(3011, "素质教育观");
        choose(e, "创新精神和实践能力");
        tap(e, "下一题");
        choose(e, "按统一标准要求每个学生");
        tap(e, "答题卡");
        tap(e, "交卷");
        // A question is still blank, so hand-in waits for this confirmation.
        tap(dialog(), "确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);

        tap(r, "错题解析");
        QuestionAnalyzeActivity wrong = next(r, QuestionAnalyzeActivity.class);
        // Two entries, not three: the correctly answered first question is left out.
        assertEquals("【 第 1  / 2 题 】", counter(wrong));
        View page = page(wrong.findViewById(R.id.view_page));
        assertTrue(texts(page).containsAll(List.of("“学生是发展中的人”要求教师（　　）。", "正确答案：C　　你的答案：A")));
        tap(wrong, "更多");
        // 更多 opens a popup window, not a dialog, so its content comes from the application shadow.
        tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "收藏");
        assertTrue(server.state().favorite(me, 1, 2) != null);
        wrong.findViewById(R.id.rl_next).performClick();
        // Lets the page change reach the title before the counter is read.
        settle();
        assertEquals("【 第 2 / 2 题 】", counter(wrong));
        assertTrue(texts(page(wrong.findViewById(R.id.view_page))).containsAll(
                List.of("素质教育就是不要考试，减轻学生负担。", "正确答案：B　　你的答案：未作答")));

        tap(r, "全部解析");
        assertEquals("【 第 1  / 3 题 】", counter(next(r, QuestionAnalyzeActivity.class)));
        // Tapping answer-card item "3" on the report opens the analysis at that question instead
        // of the first.
        tap(r.findViewById(R.id.fr_all_course_rv_custom), "3");
        QuestionAnalyzeActivity third = next(r, QuestionAnalyzeActivity.class);
        assertEquals("【 第 3 / 3 题 】", counter(third));
    }
}
