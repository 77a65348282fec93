/*
 * Tests the recharge screen from 充值 on tab 3. Choosing 100元 with 微信支付 and tapping 立即充值 creates an
 * order on the server, but nothing pays it here. The balance therefore stays 0 both in the server
 * state and on screen.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.recharge.RechargePriceActivity;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.network.OrderApi;

import org.junit.Test;

/** 充值 from the 我的 tab: a recharge order is made, but only Alipay or WeChat could pay it. */
public class RechargeTest extends AppCase {

    @Test
    public void rechargeOrderStaysUnpaid() throws Exception {
        long me = member("13900000011");
        Activity main = mainPage(3);
        tap(main, "充值");
        Activity recharge = next(main, RechargePriceActivity.class);
        assertShows(recharge, "(当前余额:0.0元）", "10元", "500元", "立即充值");

        tap(recharge, "100元");
        tap(recharge, "微信支付");
        tap(recharge, "立即充值");
        // get(0) takes the first order listed; this new member has placed no other order.
        Order order = await(OrderApi.getOrderList()).get(0);
        assertEquals(10, order.getBizType());
        // The 100元 option gives a total fee of 10000, a hundredfold of the yuan amount.
        assertEquals(10000, order.getTotalFee());
        assertEquals(0, order.getPayStatus());
        assertEquals(0, server.state().account(me).balance);
        assertShows(recharge, "(当前余额:0.0元）");
    }
}
