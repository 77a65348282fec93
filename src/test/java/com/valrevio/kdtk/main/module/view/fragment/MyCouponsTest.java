/*
 * Tests the coupon screen reached from 优惠券 on tab 3. The first test spends one coupon on an order
 * before the screen opens, so the 已使用 tab has a row. It then checks each status tab and that
 * tapping an unused coupon starts the main page with the "index" extra "0". The second test grants
 * 25 coupons and scrolls until the later page has loaded, comparing the row count with the number
 * of unused coupons the API reports.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.coupon.CouponActivity;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.network.OrderApi;

import org.junit.Test;

/** 优惠券 from the 我的 tab: coupons by status, and an unused one leading to what it buys. */
public class MyCouponsTest extends AppCase {

    @Test
    public void couponsByStatus() throws Exception {
        long me = member("13900000013");
        // The balance is set directly on the server state, so the payment below has funds without
        // going through the recharge screen.
        server.state().account(me).balance = 300;
        int moduleCoupon = 0;
        // Keeps the id of the last coupon whose getSuitable() is 1; if none is, moduleCoupon stays
        // 0 and is passed on as 0.
        for (MyCouponModel c : await(OrderApi.getListMyCoupon(4, 2033, 0))) {
            moduleCoupon = c.getSuitable() == 1 ? c.getId() : moduleCoupon;
        }
        // The chosen coupon id goes in as the last argument, and the test expects paying this
        // order to list that coupon under 已使用 as 新人模块券.
        OrderInfo order = await(OrderApi.getOrderInfo(3, 2033, 0, "", "", "", null, moduleCoupon));
        await(OrderApi.getPayInfo((int) order.getId(), 0));

        Activity main = mainPage(3);
        tap(main, "优惠券");
        Activity coupons = next(main, CouponActivity.class);
        assertShows(coupons, "新人题库券", "全部题库版块可用");
        tap(coupons, "已使用");
        assertShows(coupons, "新人模块券");
        tap(coupons, "已过期");
        assertShows(coupons, "暂无已过期优惠券");

        // The test switches back to 未使用 before tapping, since the coupon tapped must be a row of
        // the unused list.
        tap(coupons, "未使用");
        tap(coupons, "新人题库券");
        Intent started = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MainPageNewActivity.class.getName(), started.getComponent().getClassName());
        // The tab index travels as a String extra, so it is compared as "0", not as an int.
        assertEquals("0", started.getStringExtra("index"));
    }

    @Test
    public void couponsPastTheFirstPageShow() throws Exception {
        long me = member("13900000014");
        for (int i = 0; i < 25; i++) {
            server.state().grantCoupon(me, 1);
        }
        // The expected count is taken from the API rather than fixed at 25, so any coupons the
        // member held already are counted as well.
        int unused = await(OrderApi.getMyCouponList(0, 1, 100)).size();

        Activity main = mainPage(3);
        tap(main, "优惠券");
        Activity coupons = next(main, CouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.fr_my_course_rv);
        // 21 rows means 20 coupons plus the footer, the same plus one that the final assertion
        // uses.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling to the end loads the second page: every unused coupon gets a row, plus the footer.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < unused + 1; i++) {
            list.scrollBy(0, list.getHeight());
            settle();
        }
        assertEquals(unused + 1, list.getAdapter().getItemCount());
    }
}
