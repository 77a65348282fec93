/*
 * Drives a course's detail screen from the home page to show that its handout is refused with a
 * toast until a purchase is recorded on the test server, and that it then opens the PDF screen.
 * After the purchase, the same run also opens a rich-text item as an overlay, the 礼包 tab and a
 * teacher's profile. overlayShows walks the window's view tree to find that overlay by its title,
 * and waitFor polls it rather than checking once.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;

import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.question.pdf.ResorsePdfActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A course's handouts, gift pack and teachers (更多 tab); handouts open for members who have the course. */
public class MoreContentTest extends AppCase {

    @Test
    public void handoutsOpenOnceBoughtAndTeachersOpen() throws Exception {
        long id = member("13800000018");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "更多");
        tap(detail, "综合素质讲义（第一章）");
        // Before any purchase is recorded, tapping the handout only raises this toast.
        assertEquals("请购买或添加课程后再打开！", ShadowToast.getTextOfLatestToast());

        // The purchase is added straight to the fake server's state, and the course is opened
        // again from the home page so a fresh detail screen loads with it.
        server.state().addPurchase(id, 1, 1, 1);
        tap(main, "教师资格·综合素质精讲班");
        detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "更多");
        tap(detail, "综合素质讲义（第一章）");
        // The lambdas below need an effectively final local, and detail was reassigned above, so
        // this copy holds the second screen.
        CourseDetailActivity bought = detail;
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it once the wait ends.
        waitFor(() -> shadowOf(bought).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResorsePdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The URL must carry course 1 and this member's id; the URL itself is the assertion
        // message, so a failure shows it.
        assertTrue(pdf.getStringExtra("pdfUrl"), pdf.getStringExtra("pdfUrl").contains("/course/handout/1-" + id + "-"));
        tap(detail, "第二章知识框图");
        // the rich-text overlay (its body needs the fonts/CambriaMath.ttf asset, not in the build)
        waitFor(() -> overlayShows(bought.getWindow().getDecorView(), "第二章知识框图"));
        // 返回 dismisses the overlay before the tab taps that follow.
        tap(detail, "返回");
        tap(detail, "礼包");
        assertTrue(shown(detail), shown(detail).contains("综合素质考点手册"));
        tap(detail, "班主任");
        tap(detail, "李明");
        next(detail, TeacherDetailActivity.class);
    }

    /** A shown rich-text overlay (ll_richText) titled so. */
    private static boolean overlayShows(View v, String title) {
        // A hidden view is rejected without descending, so a non-visible ll_richText, or one under
        // a hidden parent, never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only the ll_richText container that holds a tv_title counts, and its answer is final: a
        // different title returns false without searching its children.
        if (v.getId() == R.id.ll_richText && v.findViewById(R.id.tv_title) != null) {
            return title.equals(((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        }
        // Depth-first over the children; the first match anywhere stops the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (overlayShows(((ViewGroup) v).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
