/*
 * Walks the debug screens. It first checks that TestActivity is a launcher entry of the app's own
 * package, then opens it through debug() and drives each page of its ViewPager. Page 0 covers
 * course search with results, an empty search with its feedback link, and notifications. Page 1
 * covers the network demo, whose response arrives as a toast, and the list demo's empty state.
 * Page 2 covers the status page's playback times. Pages are switched with setCurrentItem followed
 * by settle(), so their views exist before they are tapped.
 */
package com.valrevio.kdtk.test.test1_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.searchresult.CourseSearchResultActivity;
import com.valrevio.kdtk.main.body.me.notificationcenter.NotificationCenterActivity;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.test.test2_network.TestNetworkActivity;
import com.valrevio.kdtk.test.test7_recycler.TestRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The debug screens, from their launcher entry: what only the Main test page opens, the demos and the Status test page. */
public class DebugScreensTest extends AppCase {

    @Test
    public void debugLauncherPagesAndDemos() throws Exception {
        List<String> launchers = new ArrayList<>();
        // Queries the package manager for activities handling MAIN with LAUNCHER, limited to this
        // package by setPackage.
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            launchers.add(r.activityInfo.name);
        }
        // The list found is the failure message, so a missing entry shows what was declared
        // instead.
        assertTrue(launchers.toString(), launchers.contains(TestActivity.class.getName()));
        TestActivity debug = debug();

        type(debug, R.id.fr_test_main_et_course_search_result_keyword, "教师资格");
        tap(debug, "搜索结果");
        CourseSearchResultActivity result = next(debug, CourseSearchResultActivity.class);
        RecyclerView rows = result.findViewById(R.id.ac_course_search_result_rv);
        // getChildCount counts laid-out views, so this expects exactly 3 rows on screen for 教师资格,
        // not a total result count.
        assertEquals(3, rows.getChildCount());
        tap(rows, "教育知识与能力·高频考点");
        next(result, CourseDetailActivity.class);
        // Typed into the result screen's own search box, so the second search runs without going
        // back to the debug page.
        type(result, R.id.topbar_et_search, "没有这门课");
        tap(result, "搜索");
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_none).getVisibility());
        assertShows(result, "没有找到相关课程");
        tap(result, "反馈");
        assertShows(next(result, OpinionBackActivity.class).getWindow().getDecorView(), "提交需求");
        tap(debug, "通知");
        assertShows(next(debug, NotificationCenterActivity.class).getWindow().getDecorView(), "消息中心");

        ViewPager pages = debug.findViewById(R.id.ac_test_vp);
        pages.setCurrentItem(1);
        settle();
        tap(debug, "网络");
        next(debug, TestNetworkActivity.class);
        // The toast ends with the current time, so only its fixed start is compared. toast() is
        // checked for null first, because no toast may have appeared yet.
        waitFor(() -> toast() != null && toast().startsWith("响应 - 你好，游客，现在是 "));
        tap(debug, "列表");
        TestRecyclerActivity recycler = next(debug, TestRecyclerActivity.class);
        tap(recycler, "加五项");
        // Adding five items hides the empty view, and clearing them shows it again.
        assertEquals(View.GONE, recycler.findViewById(R.id.ac_test_recycler_empty).getVisibility());
        tap(recycler, "清空");
        assertEquals(View.VISIBLE, recycler.findViewById(R.id.ac_test_recycler_empty).getVisibility());

        // Status test plays a clip whose length can't be read here.
        pages.setCurrentItem(2);
        // settle() after switching to page 2 lets the status page lay out before its texts are
        // read.
        settle();
        assertShows(debug.getWindow().getDecorView(), "00:00", " 00:00");
    }
}
