/*
 * Follows a course order past payment. Paying by balance opens OrderSuccessActivity with a gift
 * dialog, and its 开始上课 button opens the course's detail page. The second test installs a WeChat
 * package so the WeChat path gets past its install check. It then calls the WXPayEntryActivity
 * callback directly, as WeChat would, and checks that the success page opens for the order just
 * created.
 */
package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.network.OrderApi;
import com.valrevio.kdtk.wxapi.WXPayEntryActivity;

import org.junit.Test;

/** The page a paid course order opens (after a WeChat payment too), its share-coupon gift and its way on to the course. */
public class OrderSuccessTest extends OrderCase {

    @Test
    public void paidCourseShowsTheGiftAndStartsTheCourse() throws Exception {
        long me = member("13900000009");
        // 15000 covers the price of 14900, so 确定 pays in full from the balance.
        server.state().account(me).balance = 15000;
        Activity confirm = confirm(course(1, 1, "基础班", false, "教师资格·综合素质精讲班", 14900));
        tap(confirm, "立即支付");
        tap(dialog(), "确定");

        Activity success = next(confirm, OrderSuccessActivity.class);
        assertShows(success, "支付成功", "购买课程成功！", "继续浏览", "开始上课");
        // The gift dialog shows over the success page; its close icon dismisses it, after which no
        // dialog is showing.
        assertShows(dialog(), "3", "30.0", "分享给好友");
        dialog().findViewById(R.id.img_delete).performClick();
        assertEquals(null, dialog());

        tap(success, "开始上课");
        Intent course = shadowOf(success).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course id from the order is passed on as a long extra.
        assertEquals(1L, course.getLongExtra("course_id", 0));
    }

    @Test
    public void weChatPaymentOpensTheSuccessPageOfItsOrder() throws Exception {
        member("13900000010");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Without this installed package the screen would stop at 请先安装微信客户端, as in OrderRulesTest.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity confirm = confirm(course(1, 1, "基础班", false, "教师资格·综合素质精讲班", 14900));
        tap(confirm, "微信支付");
        tap(confirm, "立即支付");

        // WeChat answers a payment it took at the app's WXPayEntryActivity.
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class));
        // A default PayResp is enough for the entry page to open the success page.
        entry.onResp(new PayResp());
        // The orderId extra is a string, so the id of the order the tap created, read back from
        // the server's list, is turned into one with "" + id.
        assertEquals("" + await(OrderApi.getOrderList()).get(0).getId(), started(entry).getStringExtra("orderId"));
    }
}
