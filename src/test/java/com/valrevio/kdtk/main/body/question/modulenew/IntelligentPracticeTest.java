/*
 * Runs the two generated practices of the 章节练习 tab. Both start ExamQuestionActivity and, unlike
 * chapter practice, report on ExamReportOldActivity. Intelligent practice gathers the open
 * questions; handing it in blank gives zero. Wrong-question practice is empty at first and fills
 * from a handed-in wrong answer. Answering that question right empties it again.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.reportold.ExamReportOldActivity;
import com.valrevio.kdtk.main.model.AnswerParam;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 智能练习 and 错题练习 of a 章节练习 tab. */
public class IntelligentPracticeTest extends QuestionCase {

    @Test
    public void intelligentPracticeOfTheOpenQuestions() throws Exception {
        member("13800000021");
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View chapters = tab(a, "章节练习");
        tap(chapters, "智能练习");
        ExamQuestionActivity e = next(a, ExamQuestionActivity.class);
        // the free chapters, the open paper module and the course papers: 7 questions and two material questions
        // of 2 parts; the paid 考点精讲 tab's questions are left out
        assertEquals("1/11", ((TextView) e.findViewById(R.id.tv_postion_desc)).getText().toString());
        tap(e, "答题卡");
        tap(e, "交卷");
        // Nothing is answered, so hand-in asks for confirmation.
        tap(dialog(), "确定交卷");
        ExamReportOldActivity r = next(e, ExamReportOldActivity.class);
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("智能练习", "0.0%", "0 分", "共 11 题")));
        // This report hides the overall ranking list.
        assertEquals(View.GONE, r.findViewById(R.id.ll_all_rank_list).getVisibility());
    }

    @Test
    public void wrongQuestionsComeBackUntilAnsweredRight() throws Exception {
        member("13800000022");
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View chapters = tab(a, "章节练习");
        tap(chapters, "错题练习");
        // With no wrong answers yet, the tap only toasts.
        assertEquals("该科目当前没有错题记录", ShadowToast.getTextOfLatestToast());

        // a wrong answer in the 素质教育观 practice, handed in as the answer screen does
        handIn(3011, null, 3, 60_000, new AnswerParam(2, "0", "0"));
        tap(chapters, "错题练习");
        ExamQuestionActivity e = next(a, ExamQuestionActivity.class);
        // Only the one wrongly answered question comes back: 1/1.
        assertEquals("1/1", ((TextView) e.findViewById(R.id.tv_postion_desc)).getText().toString());
        assertTrue(texts(page(e.findViewById(R.id.view_page))).contains("“学生是发展中的人”要求教师（　　）。"));
        choose(e, "用发展的眼光看待学生");
        tap(e, "答题卡");
        tap(e, "交卷");
        // The single question is answered, so no confirm dialog precedes the report.
        ExamReportOldActivity r = next(e, ExamReportOldActivity.class);
        // One right answer gives 100.0% and 2 分.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("错题练习", "100.0%", "2 分")));

        tap(chapters, "错题练习");
        // The right answer removed the question, so the list is empty again.
        assertEquals("该科目当前没有错题记录", ShadowToast.getTextOfLatestToast());
    }
}
