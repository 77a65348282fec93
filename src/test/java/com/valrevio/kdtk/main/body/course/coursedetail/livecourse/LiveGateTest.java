/*
 * The live course detail screen has two gates. A member without the course sees the buy price and
 * a toast when tapping a lesson. Once the member has the course but no session is on air, 进入直播
 * only shows a toast and starts nothing. The catalogue in the server state is edited in place
 * before the screen is reopened.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.valrevio.kdtk.AppCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The live room opens only to a member who has the course, and only while a session is on air. */
public class LiveGateTest extends AppCase {

    private LiveCourseDetailActivity open(long courseId) throws Exception {
        LiveCourseDetailActivity live = launch(LiveCourseDetailActivity.class, new Intent(app, LiveCourseDetailActivity.class).putExtra("course_id", courseId));
        waitForText(live, "第1讲 结构化面试概述");
        return live;
    }

    @Test
    public void notBoughtOrNotOnAirStaysOutside() throws Exception {
        long id = member("13800000033");
        LiveCourseDetailActivity live = open(4);
        // The screen's texts serve as the failure message.
        assertTrue(shown(live), shown(live).contains("立即购买 ¥299.0"));
        tap(live, "第2讲 综合分析题");
        assertEquals("请购买或添加课程后再观看", ShadowToast.getTextOfLatestToast());

        server.state().addPurchase(id, 1, 4, 5);
        // no session on air: all of them tomorrow
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        // The lessons of the first chapter of the entry at index 3 in the courses catalogue.
        for (com.google.gson.JsonElement l : server.state().catalogue("courses").getAsJsonArray().get(3).getAsJsonObject()
                .getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("lessons")) {
            l.getAsJsonObject().addProperty("begin", tomorrow + " 19:00");
            l.getAsJsonObject().addProperty("end", tomorrow + " 20:00");
        }
        // Reopened so the screen reads both the purchase and the moved times.
        live = open(4);
        tap(live, "进入直播");
        assertEquals("直播尚未开始，请下次再来", ShadowToast.getTextOfLatestToast());
        // The refusal must not start the live room.
        assertNull(shadowOf(live).getNextStartedActivity());
    }
}
