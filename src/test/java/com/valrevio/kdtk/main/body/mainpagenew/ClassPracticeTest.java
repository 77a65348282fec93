/*
 * Checks that a course's practice paper is refused before the course is bought and opens after a
 * purchase. The course is reopened from the main page after addPurchase, so the detail screen
 * loads again with the purchase in place. The exam is then started from the dialog that lists the
 * paper.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A course's class practice (练习 tab), open only to members who have the course. */
public class ClassPracticeTest extends AppCase {

    @Test
    public void practiceStartsForABoughtCourseOnly() throws Exception {
        long id = member("13800000017");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "练习");
        tap(detail, "第一章课后练习");
        assertEquals("请购买或添加课程后再练习", ShadowToast.getTextOfLatestToast());

        // The first detail was loaded without the purchase, so it is opened again below rather
        // than reused.
        server.state().addPurchase(id, 1, 1, 1);
        tap(main, "教师资格·综合素质精讲班");
        detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "练习");
        tap(detail, "第一章课后练习");
        // Waits for the dialog to exist and to show the paper with its count of 3 questions before
        // tapping start.
        waitFor(() -> dialog() != null && texts(dialog()).toString().contains("第一章课后练习, 共 3 题"));
        tap(dialog(), "开始");
        Intent exam = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExamQuestionActivity.class.getName(), exam.getComponent().getClassName());
        // Class practice starts the exam with excerType 11 and the paper id "1" as a String.
        assertEquals(11, exam.getIntExtra("excerType", 0));
        assertEquals("1", exam.getStringExtra("paperId"));
    }
}
