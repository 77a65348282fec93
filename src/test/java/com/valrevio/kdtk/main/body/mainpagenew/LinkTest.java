/*
 * Checks that the first item of the course tab's banner opens the course detail of course 1.
 * list() finds the banner's RecyclerView by a depth-first search of its view tree.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;

import org.junit.Test;

public class LinkTest extends AppCase {

    /**
     * Returns v itself if it is a RecyclerView, else searches children in order and returns the
     * first match; a leaf or a tree without one gives null.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The course tab's banner "kdtkapp://course?id=1&courseType=1" opens that course. */
    @Test
    public void theCourseTabsBannerOpensItsCourse() {
        MainPageNewActivity main = mainPage(1);
        View banner = main.findViewById(R.id.recommended_banner);
        // Fails with NullPointerException if the banner holds no RecyclerView or the list has no
        // item yet.
        list(banner).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("course_id", 0));
    }
}
