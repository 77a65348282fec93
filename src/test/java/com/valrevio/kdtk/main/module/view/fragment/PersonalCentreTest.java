/*
 * Tests tab 3 of the main page: the masked phone number in the header, the unread count, and the
 * entries, each of which must start its own screen. It also checks that PersonalFragment.start
 * returns to the main page on this tab. opens() taps an entry and compares the next started
 * activity's class, passing the entry text as the failure message so a broken row is named.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.coupon.CouponActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageListActivity;
import com.valrevio.kdtk.main.body.personal.order.PersonalOrderActivity;
import com.valrevio.kdtk.main.body.personal.recharge.RechargePriceActivity;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;

import org.junit.Test;

/** The main page's 我的 tab: the member's header, the unread badge and the entries. */
public class PersonalCentreTest extends AppCase {

    /**
     * When nothing starts, null is compared instead of throwing a NullPointerException, so
     * assertEquals reports which entry started nothing.
     */
    private void opens(Activity main, String entry, Class<? extends Activity> screen) {
        tap(main, entry);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(entry, screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void headerBadgeAndEntries() throws Exception {
        member("13900000010");
        Activity main = mainPage(3);
        // The member's number 13900000010 appears with its middle four digits masked, as
        // 139****0010.
        assertShows(main, "139****0010", "消息", "2", "订单", "优惠券", "充值", "设置");

        opens(main, "139****0010", PersonalDetailActivity.class);
        opens(main, "消息", MessageListActivity.class);
        opens(main, "订单", PersonalOrderActivity.class);
        opens(main, "优惠券", CouponActivity.class);
        opens(main, "充值", RechargePriceActivity.class);
        // 排行榜 is checked by its toast, not by a started screen.
        tap(main, "排行榜");
        assertToast("敬请期待");
    }

    @Test
    public void startOpensTheMainPageOnThisTab() throws Exception {
        member("13900000012");
        Activity main = mainPage(0);
        // start() is given the current activity, and the main page it starts must show this
        // member's header, 139****0012, and the 订单 entry.
        PersonalFragment.start(main);
        assertShows(next(main, MainPageNewActivity.class), "139****0012", "订单");
    }
}
