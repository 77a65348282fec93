/*
 * Picks a coupon on the order screen for a study tab and pays the rest from the balance. A coupon
 * marked unusable leaves the picker open. A usable one closes it and lowers the amount shown. The
 * order list, the balance and the coupon list must then agree with the new fee.
 */
package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valrevio.kdtk.main.body.personal.coupon.SelectCouponActivity;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.network.OrderApi;

import org.junit.Test;

/** The order screen's coupon row, picking a coupon, and the lower fee the server charges. */
public class ApplyCouponTest extends OrderCase {

    @Test
    public void pickACouponForAStudyTab() throws Exception {
        long me = member("13900000007");
        // 2000 covers the ¥19.9 tab, so the whole fee is first taken from the balance.
        server.state().account(me).balance = 2000;
        Activity confirm = confirm(studyTab());
        assertShows(confirm, "未使用 >", "[余额抵扣¥19.9]");

        tap(confirm, "未使用 >");
        Activity select = next(confirm, SelectCouponActivity.class);
        assertShows(select, "选择优惠券", "新人题库券", "以下优惠券不可用于本商品", "新人模块券");
        tap(select, "新人模块券");
        // A tap on a coupon listed under 不可用 leaves the picker open; only the usable one closes
        // it.
        assertEquals(false, select.isFinishing());
        tap(select, "新人题库券");
        assertEquals(true, select.isFinishing());
        // ¥19.9 − ¥5.0 = ¥14.9, now all taken from the balance.
        assertShows(confirm, "新人题库券", "¥5.0   ", "[余额抵扣¥14.9]", "待支付：¥0.0");

        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        Order order = await(OrderApi.getOrderList()).get(0);
        assertEquals(1, order.getPayStatus());
        // 1990 − 500 = 1490 hundredths of a yuan.
        assertEquals(1490, order.getTotalFee());
        // 2000 − 1490 = 510.
        assertEquals(510, server.state().account(me).balance);
        assertEquals("新人题库券", await(OrderApi.getMyCouponList(1, 1, 20)).get(0).getCouponName());
    }
}
