/*
 * Buys course 1 end to end with a member's balance. The steps are the detail screen's buy button,
 * the order screen, the pay dialog, the success toast and OrderSuccessActivity. Afterwards the
 * server state must show the charge and the purchase, and the main page opened earlier must list
 * the course.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;

import org.junit.Test;

/** A course detail's buy button, the order screen, a payment the balance covers, and 我的课堂 told of it. */
public class ConfirmOrderTest extends AppCase {

    @Test
    public void buyCourseFromBalance() throws Exception {
        long me = member("13900000001");
        // Amounts are in hundredths of a yuan: 20000 is ¥200.00, enough for the ¥149.0 price, so
        // ¥0.0 remains to pay.
        server.state().account(me).balance = 20000;
        Activity main = mainPage(1);
        // The main page is opened on 我的课堂 before buying; its fragment is checked again at the end.
        tap(main, "我的课堂");
        Activity detail = launch(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.KEY_COURSE_ID, 1L));
        detail.findViewById(R.id.ac_course_detail_tv_buy).performClick();
        Activity confirm = next(detail, OrderConfirmActivity.class);
        assertShows(confirm, "基础班", "¥149.0", "待支付：¥0.0", "[余额抵扣¥149.0]");

        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        assertToast("购买课程成功");
        next(confirm, OrderSuccessActivity.class);
        // 20000 − 14900 (¥149.0) = 5100.
        assertEquals(5100, server.state().account(me).balance);
        assertTrue(server.state().bought(me, 1, 1));
        // The earlier main page must have picked up the purchase without being reopened.
        assertShows(main.findViewById(R.id.fr_my_course), "教师资格·综合素质精讲班");
    }
}
