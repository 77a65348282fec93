package com.valrevio.kdtk.main.body.question.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valrevio.kdtk.main.body.course.order.OrderCase;
import com.valrevio.kdtk.main.body.course.order.succ.OrderSuccessActivity;

import org.junit.Test;

/**
 * A paid question package (a locked study tab) is bought on the order screen the study tab's
 * 购买 opens for a result (PayOrderActivity is a stub nothing starts).
 */
public class PaidQuestionPackageTest extends OrderCase {

    @Test
    public void buyALockedStudyTab() throws Exception {
        long me = member("13900000008");
        server.state().account(me).balance = 2000;
        Activity confirm = confirm(studyTab());
        assertShows(confirm, "综合素质：考点精讲", "完整版块", "¥19.9");

        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("isSuccess", false));
        Activity success = next(confirm, OrderSuccessActivity.class);
        assertShows(success, "购买题库成功！", "返回首页", "开始练习");
        assertTrue(server.state().bought(me, 2, 1002));
        assertEquals(10, server.state().account(me).balance);
    }
}
