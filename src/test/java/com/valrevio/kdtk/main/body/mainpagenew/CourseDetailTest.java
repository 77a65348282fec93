/*
 * An unbought recorded course plays only its trial lesson. The catalog marks 1.1 as the trial,
 * tapping 1.2 gives a toast and leaves its title uncoloured, and tapping 1.1 colours it. playing()
 * and color() are package-level helpers: a lesson counts as playing when its title text colour
 * equals colorPrimary.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A recorded course opened from the course home; its catalog plays trial lessons only until it is bought. */
public class CourseDetailTest extends AppCase {

    @Test
    public void notBoughtCoursePlaysOnlyItsTrialLesson() throws Exception {
        member("13800000015");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师资格·综合素质精讲班");
        CourseDetailActivity detail = next(main, CourseDetailActivity.class, "1.1 教育观");
        tap(detail, "目录");
        String shown = shown(detail);
        assertTrue(shown, shown.contains("1.1 教育观, 12分34秒, 试看"));
        tap(detail, "1.2 学生观");
        assertEquals("请购买或添加\n课程后再播放", ShadowToast.getTextOfLatestToast());
        // A title's text colour is the only sign of which lesson is playing.
        assertNotEquals(playing(detail), color(detail, "1.2 学生观"));
        tap(detail, "1.1 教育观");
        assertEquals(playing(detail), color(detail, "1.1 教育观"));
    }

    static int playing(Activity activity) {
        return ContextCompat.getColor(activity, R.color.colorPrimary);
    }

    static int color(Activity activity, String text) {
        // The view found for the text is cast to TextView; a match of another view type throws
        // ClassCastException.
        return ((TextView) find(activity.getWindow().getDecorView(), text)).getCurrentTextColor();
    }
}
