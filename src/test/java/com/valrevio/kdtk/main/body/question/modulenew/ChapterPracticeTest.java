/*
 * Follows a chapter of the 章节练习 tab to its channel page, answers all three questions and hands in
 * without a confirmation dialog. It checks the new report's score, then that the channel page,
 * once back from the report, shows the practice count and result. A logged-out tap on a channel
 * only toasts.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A chapter of the 章节练习 tab, its channel page and a practice of the channel. */
public class ChapterPracticeTest extends QuestionCase {

    @Test
    public void practiseAChannel() throws Exception {
        member("13800000011");
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View chapters = tab(a, "章节练习");
        tap(chapters, "第一章 职业理念");
        tap(chapters, "教育观");
        ChannelSecondListActivity c = next(a, ChannelSecondListActivity.class);
        View channel = page(c.findViewById(R.id.view_page));
        // A fresh member starts with 已刷 0 次 on the three-question channel.
        assertTrue(texts(channel).containsAll(List.of("素质教育观", "共 3 题   已刷 0 次")));

        tap(channel, "开始练习");
        ExamQuestionActivity e = next(c, ExamQuestionActivity.class);
        choose(e, "创新精神和实践能力");
        tap(e, "下一题");
        choose(e, "只看学生的考试成绩");
        tap(e, "下一题");
        choose(e, "错误");
        tap(e, "答题卡");
        // Every question has an answer, so hand-in opens the report without a confirm dialog.
        tap(e, "交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        // Two of three right gives 66.6% and 4 分, so each right answer scores 2 here.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("素质教育观", "第 1 次刷题", "66.6%", "4 分", "共 3 题")));

        // back from the report the channel page shows the practice
        r.onBackPressed();
        // Lets the channel page reload before its texts are read.
        settle();
        channel = page(c.findViewById(R.id.view_page));
        // The channel page repeats the report's rate and score, written here as "4分" without a
        // space.
        assertTrue(texts(channel).containsAll(List.of("共 3 题   已刷 1 次", "66.6%", "4分")));
    }

    @Test
    public void chaptersNeedLogin() throws Exception {
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View chapters = tab(a, "章节练习");
        tap(chapters, "第一章 职业理念");
        tap(chapters, "教育观");
        assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        // Nothing is started when the toast refuses the tap.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
