/*
 * Starts channel practices the way a channel page does and answers them through the answer screen.
 * Along the way it covers a question taking several options, collecting a question from the 更多
 * popup, and material questions whose answers sit in a nested pager. It also uses the answer card
 * to jump and hand in, and checks the report. Other tests cover the previous button on the first
 * question, an audio clip played on the main looper's clock, and the leave dialog that appears
 * once the member has moved on.
 */
package com.valrevio.kdtk.main.body.question.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Answering a channel practice: several answers, a text and an audio material question, the answer card, collecting, leaving. */
public class AnswerPracticeTest extends QuestionCase {

    /** The practice of a channel's tab as its channel page starts it. */
    private ExamQuestionActivity start(String title, int pid, String tab) throws Exception {
        // The channel list is launched with the title, subject 101 and pid extras; the chosen tab
        // of the sliding strip decides which page's 开始练习 starts the practice.
        ChannelSecondListActivity c = launch(ChannelSecondListActivity.class, new Intent(app, ChannelSecondListActivity.class)
                .putExtra("title", title).putExtra("sujectId", 101).putExtra("pid", pid));
        tap(c.findViewById(R.id.sliding_tab), tab);
        tap(page(c.findViewById(R.id.view_page)), "开始练习");
        // next asserts that the practice screen is started and returns it.
        return next(c, ExamQuestionActivity.class);
    }

    private static String position(ExamQuestionActivity e) {
        // The position label reads current/total, for example "1/4".
        return ((TextView) e.findViewById(R.id.tv_postion_desc)).getText().toString();
    }

    @Test
    public void answerAPractice() throws Exception {
        long me = member("13800000061");
        ExamQuestionActivity e = start("教育观", 3001, "2");
        assertEquals("1/4", position(e));
        // All three options go to the first question, which takes several answers.
        choose(e, "学生是发展的人");
        choose(e, "学生是独特的人");
        choose(e, "学生是具有独立意义的人");
        tap(e, "更多");
        // 收藏 sits in a popup window, found through the application shadow's latest popup.
        tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "收藏");
        // The collection goes straight to the server, so its favorite record must exist
        // immediately.
        assertTrue(server.state().favorite(me, 1, 4) != null);

        tap(e, "下一题");
        choose(e, "爱岗敬业");
        tap(e, "下一题");
        assertEquals("3/4", position(e));
        // The third question is a material question: its answers live in the nested vp_answers
        // pager, so page() is applied a second time inside it.
        View material = page(e.findViewById(R.id.view_page));
        assertTrue(texts(material).contains("材料题"));
        tap(page(material.findViewById(R.id.vp_answers)), "以人为本的学生观");

        // the card lists the 4 answers to give; its last cell jumps to the part not answered yet
        tap(e, "答题卡");
        assertEquals(List.of("1", "2", "3", "4"), texts(e.findViewById(R.id.fr_all_course_rv_custom)));
        // Tapping cell 4 of the card moves the position to 4/4.
        tap(e.findViewById(R.id.fr_all_course_rv_custom), "4");
        assertEquals("4/4", position(e));
        tap(e, "答题卡");
        tap(e, "交卷");
        tap(dialog(), "确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        // The report must show the chapter name, the rate, the score and the question count
        // together.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("学生观", "50.0%", "4 分", "共 4 题")));
    }

    @Test
    public void answerAnAudioMaterialQuestion() throws Exception {
        member("13800000063");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; this
        // registers the clip as 6000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("/qbank/audio/21.wav")), new ShadowMediaPlayer.MediaInfo(6000, 0));
        ExamQuestionActivity e = start("教育法律", 3002, "1");
        tap(e, "下一题");
        tap(e, "下一题");
        assertEquals("3/4", position(e));
        View material = page(e.findViewById(R.id.view_page));
        TextView current = material.findViewById(R.id.tv_current);
        TextView total = material.findViewById(R.id.tv_total);
        // the clip's length can't be read here: it shows as 0
        waitFor(() -> " 00:00".equals(total.getText().toString()));
        // Playing starts the shadow player, and the main looper is then advanced by 2.5 s of
        // virtual time.
        material.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms of play shows as 00:02, in whole seconds.
        assertEquals("00:02", current.getText().toString());

        // The answer goes into the current page of the material's own answer pager.
        tap(page(material.findViewById(R.id.vp_answers)), "向教育行政部门提出申诉");
        tap(e, "答题卡");
        tap(e.findViewById(R.id.fr_all_course_rv_custom), "4");
        // After the jump to cell 4, the answer is given in the same material view's answer pager,
        // whose current page has moved on.
        tap(page(material.findViewById(R.id.vp_answers)), "错误");
        tap(e, "答题卡");
        tap(e, "交卷");
        tap(dialog(), "确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("教师法", "50.0%", "4 分", "共 4 题")));
    }

    @Test
    public void lastOnTheFirstQuestionThenNext() throws Exception {
        member("13800000064");
        ExamQuestionActivity e = start("教育观", 3001, "2");
        // On the first question 上一题 leaves the position at 1/4 rather than moving below it.
        tap(e, "上一题");
        assertEquals("1/4", position(e));
        tap(e, "下一题");
        assertEquals("2/4", position(e));
    }

    @Test
    public void leavingAsksOnceAnswered() throws Exception {
        member("13800000062");
        ExamQuestionActivity e = start("教育观", 3001, "2");
        // With nothing done yet, 返回 finishes the screen straight away, without a dialog.
        tap(e, "返回");
        assertTrue(e.isFinishing());

        e = start("教育观", 3001, "2");
        tap(e, "下一题");
        // Once the member has moved to the next question, 返回 asks first: 继续答题 keeps the screen
        // open and 退出 finishes it.
        tap(e, "返回");
        tap(dialog(), "继续答题");
        assertFalse(e.isFinishing());
        tap(e, "返回");
        tap(dialog(), "退出");
        assertTrue(e.isFinishing());
    }
}
