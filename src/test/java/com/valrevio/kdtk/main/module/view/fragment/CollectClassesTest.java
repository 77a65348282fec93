/*
 * Checks the collected-courses list. A course collected through CourseApi is listed and opens
 * CourseDetailActivity. After uncollecting it there, a newly opened list shows the empty message
 * and hides its list area.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.personal.collect.CollectClassesActivity;
import com.valrevio.kdtk.main.network.CourseApi;

import org.junit.Test;

/** The courses a member collected, from 我的 → 收藏课程. */
public class CollectClassesTest extends AppCase {

    /**
     * Each call opens a new list from the me tab, so it shows the state at that moment.
     */
    private CollectClassesActivity courses() throws Exception {
        return open(mainPage(3), R.id.ll_collect_classs, CollectClassesActivity.class);
    }

    @Test
    public void collectedCourseOpensItsDetailAndUncollects() throws Exception {
        member("13800000001");
        // As the course page's 收藏 does.
        await(CourseApi.collectionCourse(3, 1));
        CollectClassesActivity courses = courses();
        assertShows(courses, "教师资格·综合素质精讲班");
        // The only row, at child 0, is the collected course.
        courses.<RecyclerView>findViewById(R.id.id_recyclerview_horizontal).getChildAt(0).performClick();
        CourseDetailActivity detail = next(courses, CourseDetailActivity.class);
        assertShows(detail, "教师资格·综合素质精讲班");

        // 取消收藏 on the course page: the list opened again is empty.
        tap(detail, R.id.ac_course_detail_iv_collect);
        assertToast("已取消收藏");
        // A second list is opened rather than reusing the first, so it reflects the uncollect.
        CollectClassesActivity again = courses();
        assertShows(again, "您还没有收藏课程");
        // With nothing collected, ll_visiable is hidden and only the empty text shows.
        assertFalse(visible(again, R.id.ll_visiable));
    }
}
