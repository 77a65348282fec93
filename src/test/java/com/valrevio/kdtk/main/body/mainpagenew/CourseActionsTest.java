/*
 * Exercises four toolbar actions of a course detail as a member: collect, add to my courses, share
 * and consult. Collect and add are checked against server state, while share and consult are
 * checked by their toast and dialog.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertTrue;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Collect a course, add a free one to my courses, share it, ask a consultant (course detail toolbar). */
public class CourseActionsTest extends AppCase {

    @Test
    public void collectAddShareAndConsult() throws Exception {
        long id = member("13800000019");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师招聘·公共基础知识导学");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "导学：考试内容与题型");

        // Collect is toggled: the first click must create the favorite for (3, 3), the second must
        // remove it, and each waits for the server before the next click.
        detail.findViewById(R.id.ac_course_detail_iv_collect).performClick();
        settle();
        waitFor(() -> server.state().favorite(id, 3, 3) != null);
        detail.findViewById(R.id.ac_course_detail_iv_collect).performClick();
        settle();
        waitFor(() -> server.state().favorite(id, 3, 3) == null);

        tap(detail, "加入我的课程");
        // Adding succeeds only once the server marks the course bought and the detail shows the
        // rating entry.
        waitFor(() -> server.state().bought(id, 1, 3) && shown(detail).contains("课程评分"));

        detail.findViewById(R.id.ac_course_detail_iv_share).performClick();
        tap(dialog(), "微博");
        // Sharing to the chosen target shows a toast containing the unavailable text, and the full
        // toast is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("分享不可用"));

        tap(detail, "咨询");
        // The consult dialog lists both contact lines.
        assertShows(dialog(), "微信: 13900000105", "QQ: 800100105");
    }
}
