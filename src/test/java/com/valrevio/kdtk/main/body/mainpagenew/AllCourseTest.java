/*
 * As a member on the course tab, tapping a group header opens the all-course screen listing only
 * that header's category. Tapping the current filter and then the other category swaps which of
 * the two courses is shown.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.course.allcourse.AllCourseActivity;

import org.junit.Test;

/** All courses of a category from a course-home group header, narrowed by the filter. */
public class AllCourseTest extends AppCase {

    @Test
    public void groupHeaderListsItsCategoryAndTheFilterNarrowsIt() throws Exception {
        member("13800000012");
        MainPageNewActivity main = mainPage(1);
        tap(main, "教师招聘");
        AllCourseActivity all = next(main, AllCourseActivity.class, "教师招聘·公共基础知识导学");
        String shown = shown(all);
        assertTrue(shown, shown.contains("教师招聘·公共基础知识导学"));
        assertFalse(shown, shown.contains("教师资格·综合素质精讲班"));
        // The current category is tapped first, before the other category is picked.
        tap(all, "教师招聘");
        tap(all, "教师资格");
        shown = shown(all);
        assertTrue(shown, shown.contains("教师资格·综合素质精讲班"));
        assertFalse(shown, shown.contains("教师招聘·公共基础知识导学"));
    }
}
