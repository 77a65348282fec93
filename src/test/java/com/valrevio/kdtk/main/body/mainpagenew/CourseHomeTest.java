/*
 * Checks the course home tab: the my-course section, recommendations, the learner count, opening a
 * course and the footer at the end of the list. A second test builds MultipleItemQuickAdapter by
 * hand and checks that an item of type 2 binds its name into the same card title as type 1.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItemQuickAdapter;
import com.valrevio.kdtk.main.model.Course;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The course home of tab 1 (课堂首页). */
public class CourseHomeTest extends AppCase {

    @Test
    public void homeShowsSectionsAndMyCourseAndOpensACourse() throws Exception {
        long id = member("13800000011");
        // The purchase gives the member a course to list under the my-course heading.
        server.state().addPurchase(id, 1, 2, 3);
        MainPageNewActivity main = mainPage(1);
        waitForText(main, "为你推荐");
        String shown = shown(main);
        // my course first, the recommendations for the member, the hot groups by category
        assertTrue(shown, shown.contains("我的课程, 教育知识与能力·高频考点"));
        assertTrue(shown, shown.contains("为你推荐"));
        // Learner counts are shown in units of 万 (ten thousand), so this course's count appears as
        // the fraction 0.128.
        assertTrue(shown, shown.contains("0.128万人正在学"));
        tap(main, "教师资格·综合素质精讲班");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), started.getComponent().getClassName());
        // The course id travels as a long extra, 1L here.
        assertEquals(1L, started.getLongExtra("course_id", 0));
        // the list ends in a footer that says so, not in a failure
        waitForText(main, "已经到底了");
    }

    /** A course of item type 2 gets the course card filled in, as type 1 does. */
    @Test
    public void aTypeTwoCourseFillsItsCard() throws Exception {
        MainPageNewActivity main = mainPage(1);
        Course course = new Course();
        course.setName("教师资格·综合素质精讲班");
        course.setItemType(2);
        List<MultipleItem> items = new ArrayList<>();
        items.add(course);
        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(main, items, null);
        // The RecyclerView only serves as the parent for createViewHolder; it is never attached to
        // the window.
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // View type 2 is created and bound at position 0, the only item in the list.
        BaseViewHolder card = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(card, 0);
        assertEquals("教师资格·综合素质精讲班", ((TextView) card.getView(R.id.it_tv_title)).getText().toString());
    }
}
