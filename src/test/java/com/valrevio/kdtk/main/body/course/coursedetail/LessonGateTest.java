/*
 * Opens course 1's detail screen under three kinds of user. A buyer can play a lesson beyond the
 * trial ones with no refusal toast, and its title turns colorPrimary. A member who has not bought
 * is refused the download with a toast. After logout, a tap on collect starts LoginActivity. open
 * waits for the first lesson's title so taps hit a loaded catalogue.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What a course's buyer may do that others may not: play any lesson, download; a guest is sent to log in. */
public class LessonGateTest extends AppCase {

    private CourseDetailActivity open(long courseId) throws Exception {
        // The course is passed under the "course_id" extra, then the test waits until the
        // catalogue text appears.
        CourseDetailActivity detail = launch(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class).putExtra("course_id", courseId));
        waitForText(detail, "1.1 教育观");
        return detail;
    }

    @Test
    public void boughtCoursePlaysANonTrialLesson() throws Exception {
        long id = member("13800000031");
        // The purchase is put into the server state before the screen opens, so the detail screen
        // loads it as bought.
        server.state().addPurchase(id, 1, 1, 1);
        CourseDetailActivity detail = open(1);
        tap(detail, "目录");
        tap(detail, "2.2 教师的权利与义务");
        // No toast at all means the tap was not refused.
        assertNull(ShadowToast.getTextOfLatestToast());
        TextView title = (TextView) find(detail.getWindow().getDecorView(), "2.2 教师的权利与义务");
        // A lesson that started playing is told apart by its title colour.
        assertEquals(ContextCompat.getColor(detail, R.color.colorPrimary), title.getCurrentTextColor());
    }

    @Test
    public void notBoughtCourseRefusesDownloadAndAGuestIsSentToLogIn() throws Exception {
        // Logged in, but with no purchase of course 1.
        member("13800000032");
        CourseDetailActivity detail = open(1);
        detail.findViewById(R.id.ac_course_detail_iv_download).performClick();
        assertEquals("购买课程后才能下载", ShadowToast.getTextOfLatestToast());

        // The screen is opened anew after logout so that it loads as a guest.
        com.valrevio.kdtk.main.component.UserLoginComponent.logout(app);
        detail = open(1);
        detail.findViewById(R.id.ac_course_detail_iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
