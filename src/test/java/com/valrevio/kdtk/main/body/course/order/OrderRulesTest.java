/*
 * Checks the order screen's rules through the screen itself and the server's state. Each test
 * opens OrderConfirmActivity with goods built by OrderCase and taps through it. It then compares
 * the screen text, the toasts, the server's order list and the member's balance. Prices and
 * balances are in hundredths of a yuan, so 14900 shows as ¥149.0. A refused or unfinished payment
 * leaves an unpaid order and the balance as it was.
 */
package com.valrevio.kdtk.main.body.course.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.Order;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.network.OrderApi;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rules the order screen rests on: what the balance covers, pay SDKs that can't complete, goods that ship, groups. */
public class OrderRulesTest extends OrderCase {

    /** The order screen as a course detail opens it (course 1, edition 1; course 2 ships). */
    private Activity confirmCourse(int courseId, int editionId, int price, boolean needAddr) {
        // The edition name is empty and the title fixed, so only the ids, the price and the
        // shipping flag vary between tests.
        return confirm(course(courseId, editionId, "", needAddr, "课程", price));
    }

    private List<Order> orders() throws Exception {
        // await waits for the API call, so the list read here holds the orders the screen has
        // created so far.
        return await(OrderApi.getOrderList());
    }

    @Test
    public void balanceAndPaySdksThatCannotComplete() throws Exception {
        long me = member("13900000002");
        server.state().account(me).balance = 20000;
        // With 20000 against 14900 the balance covers all of it: ¥149.0 is deducted and ¥0.0 is
        // left to pay.
        Activity confirm = confirmCourse(1, 1, 14900, false);
        assertShows(confirm, "[余额抵扣¥149.0]", "待支付：¥0.0");
        // The balance drops below the price after the screen has shown its deduction, so payment
        // is refused; the order exists but stays unpaid (status 0), and the account keeps 10000.
        server.state().account(me).balance = 10000;
        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        assertToast("账户余额不足");
        assertEquals(0, orders().get(0).getPayStatus());
        assertEquals(10000, server.state().account(me).balance);

        // Less balance than the price: the rest (待支付) goes to WeChat, which is not installed here;
        // the balance part is taken only once the order is paid.
        confirm = confirmCourse(1, 1, 14900, false);
        // This time the screen opens with 10000: ¥100.0 comes off the balance and 14900 - 10000 =
        // 4900 is left, which becomes the order's fee.
        assertShows(confirm, "待支付：¥49.0", "[余额抵扣¥100.0]");
        tap(confirm, "微信支付");
        tap(confirm, "立即支付");
        assertToast("请先安装微信客户端");
        // The refused order from above and this one.
        assertEquals(2, orders().size());
        assertEquals(0, orders().get(0).getPayStatus());
        assertEquals(4900, orders().get(0).getFee());
        assertEquals(10000, server.state().account(me).balance);
        assertFalse(server.state().bought(me, 1, 1));
        // No payment page is started when WeChat is missing.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void closingTheBalanceDialogEnablesPayAgain() throws Exception {
        long me = member("13900000005");
        server.state().account(me).balance = 20000;
        Activity confirm = confirmCourse(1, 1, 14900, false);
        tap(confirm, "立即支付");
        // Cancelling the confirm dialog instead of pressing 确定 has to leave the pay button enabled
        // again; settle() runs before the check.
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertTrue(confirm.findViewById(R.id.ac_order_confirm_fl_pay).isEnabled());
    }

    @Test
    public void goodsThatShipNeedAnAddress() throws Exception {
        member("13900000003");
        Activity confirm = confirmCourse(2, 3, 9900, true);
        // Goods that ship add ¥8.0 express: 9900 + 800 = 10700, shown as ¥107.0.
        assertShows(confirm, "+ 添加收货地址", "普通快递：¥8.0", "待支付：¥107.0");
        tap(confirm, "立即支付");
        assertToast("收货地址不能为空");
        // Without an address no order is created at all.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void paidGroupOpensTheGroupTab() throws Exception {
        long me = member("13900000004");
        server.state().account(me).balance = 10000;
        // Pay type 8 with id 2 is the paid group that ConcentrateGroupTest reaches by its 支付 ￥99.0
        // button.
        Activity confirm = confirm(OrderConfirm.builder().setTypePay(8).setId(2).setCoverImg("").setNeedAddr(false)
                .setName("教师招聘面试冲刺班").setDesc("").setPriceYuan(9900).setSalePriceYuan(0).build());
        tap(confirm, "立即支付");
        tap(dialog(), "确定");
        // After payment the app returns to tab "2" of the main page, the group is recorded as
        // bought, and 10000 - 9900 leaves 100.
        Intent main = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainPageNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("index"));
        assertTrue(server.state().bought(me, 8, 2));
        assertEquals(100, server.state().account(me).balance);
    }

    @Test
    public void loggedOutMemberIsSentToLogin() {
        // There is no member() call here, so no one is logged in, and the screen hands the user to
        // LoginActivity.
        confirmCourse(1, 1, 14900, false);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
