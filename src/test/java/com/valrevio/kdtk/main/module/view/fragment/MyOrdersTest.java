/*
 * Tests the order list and order details reached from 订单 on tab 3. Two orders are created through
 * OrderApi before the screen opens, and only the first is paid, from a balance set on the server
 * state. The list must show both with their prices. Each detail must show 已支付 or 未支付 to match.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.order.OrderDetailActivity;
import com.valrevio.kdtk.main.body.personal.order.PersonalOrderActivity;
import com.valrevio.kdtk.main.model.OrderInfo;
import com.valrevio.kdtk.main.network.OrderApi;

import org.junit.Test;

/** 订单 from the 我的 tab: the member's orders, paid and unpaid, and an order's details. */
public class MyOrdersTest extends AppCase {

    @Test
    public void ordersAndDetails() throws Exception {
        long me = member("13900000012");
        // The balance is set directly on the server state, so the getPayInfo call below can pay
        // the first order.
        server.state().account(me).balance = 15000;
        OrderInfo course = await(OrderApi.getOrderInfo(1, 1, 1, "", "", "", null, null));
        await(OrderApi.getPayInfo((int) course.getId(), 0));
        // This second order is created but never paid, which gives the 未支付 detail checked at the
        // end.
        await(OrderApi.getOrderInfo(8, 2, 0, "", "", "", null, null));

        Activity main = mainPage(3);
        tap(main, "订单");
        Activity orders = next(main, PersonalOrderActivity.class);
        assertShows(orders, "教师招聘面试冲刺班", "¥99.0", "教师资格·综合素质精讲班", "基础班", "¥149.0");

        tap(orders, "教师资格·综合素质精讲班");
        Activity detail = next(orders, OrderDetailActivity.class);
        assertShows(detail, "订单详情", "教师资格·综合素质精讲班", "2027年12月31日", "199.0", "149.0",
                "已支付", "余额支付", "安卓");
        tap(orders, "教师招聘面试冲刺班");
        assertShows(next(orders, OrderDetailActivity.class), "未支付", "99.0");
    }
}
