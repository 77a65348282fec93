package com.valrevio.kdtk.main.body.question.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrevio.kdtk.main.MemberCase;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import org.junit.Test;

/**
 * J8: a paid question package (a locked study tab) is bought on the order screen the study tab's
 * 购买 opens for a result (PayOrderActivity is a stub nothing starts).
 */
public class PaidQuestionPackageTest extends MemberCase {

    @Test
    public void buyALockedStudyTab() throws Exception {
        login("13900000008");
        server.state().account(userId).balance = 2000;
        Bundle extras = new Bundle();
        extras.putParcelable(OrderConfirmActivity.ORDER_CONFIRM_PARAM, OrderConfirm.builder().setTypePay(2).setId(1002)
                .setCoverImg("imgpath").setNeedAddr(false).setName("综合素质：考点精讲").setDesc("").setPriceYuan(1990)
                .setSalePriceYuan(0).build());
        Activity confirm = launch(OrderConfirmActivity.class, new Intent(app, OrderConfirmActivity.class).putExtras(extras));
        assertShows(confirm, "综合素质：考点精讲", "完整版块", "¥19.9");

        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("isSuccess", false));
        Activity success = next(confirm, OrderSuccessActivity.class);
        assertShows(success, "购买题库成功！", "返回首页", "开始练习");
        assertTrue(server.state().bought(userId, 2, 1002));
        assertEquals(10, server.state().account(userId).balance);
    }
}
