/*
 * Exercises the featured-group list on the main page's group tab. Each row's join button opens a
 * dialog. A free group is joined from it at once, while a paid group's button opens the order
 * screen with pay type 8 and the group's id. Membership is checked both on screen and through
 * GroupApi, and a purchase recorded on the server is enough for a paid group to show as joined.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.network.GroupApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The featured groups (班组集中营) and joining one, free or paid. */
public class ConcentrateGroupTest extends AppCase {

    /** The camp's list, after its tab is tapped. */
    private View openCamp(Activity main) {
        tap(main, "班组集中营");
        // The list is looked up after the tap, so tests call this again on a newly opened main
        // page to see rows built from the server's current state.
        return main.findViewById(R.id.fr_all_course_rv_coupon);
    }

    @Test
    public void freeGroupJoinsFromTheDialog() throws Exception {
        member("13800000021");
        Activity main = mainPage(2);
        View root = openCamp(main);
        row(root, "教师资格笔试备考群").findViewById(R.id.rl_add_group).performClick();
        assertTrue(texts(dialog()).contains("免费加入"));
        tap(dialog(), "免费加入");

        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((java.util.List<?>) await(GroupApi.getMyGroupList())).size());
        assertTrue(texts(row(root, "教师资格笔试备考群")).contains("已加入"));
        // The join also shows in my groups, with a member count of 1.
        assertTrue(texts(row(main.findViewById(R.id.fr_my_group_rv), "教师资格笔试备考群")).contains("1人"));
    }

    @Test
    public void paidGroupIsJoinedOnlyAfterItsPurchase() throws Exception {
        long me = member("13800000022");
        Activity main = mainPage(2);
        View root = openCamp(main);
        row(root, "教师招聘面试冲刺班").findViewById(R.id.rl_add_group).performClick();
        tap(dialog(), "支付 ￥99.0 立即加入");
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the goods as a parcelable under "orderConfirm".
        OrderConfirm confirm = order.getParcelableExtra("orderConfirm");
        assertEquals(8, confirm.getBizTypePay());
        assertEquals(2, confirm.getBizId());
        // Opening the order screen does not join the group.
        assertTrue(((java.util.List<?>) await(GroupApi.getMyGroupList())).isEmpty());

        // A purchase of pay type 8, id 2 recorded on the server makes the group show as joined on
        // a new main page, with no join call.
        server.state().addPurchase(me, 8, 2, 0);
        root = openCamp(mainPage(2));
        assertTrue(texts(row(root, "教师招聘面试冲刺班")).contains("已加入"));
    }

    @Test
    public void fullGroupRefusesAndAJoinedOneIsNotAskedAgain() throws Exception {
        // Members 13800000031 to 13800000033 ("1380000003" + i) each join group 5; the last of
        // them stays logged in.
        for (int i = 1; i <= 3; i++) {
            member("1380000003" + i);
            await(GroupApi.jionGroup(5));
        }
        Activity main = mainPage(2);
        View root = openCamp(main);
        // For a group already joined, the state label answers with a toast pointing to my groups
        // instead of a join dialog.
        row(root, "试讲互评小组").findViewById(R.id.tv_state).performClick();
        assertEquals("请到我的小组里进入该小组", ShadowToast.getTextOfLatestToast());

        // A fourth member sees the count of three and is refused because the group is full, and
        // the row does not change to 已加入.
        member("13800000039");
        main = mainPage(2);
        root = openCamp(main);
        assertTrue(texts(row(root, "试讲互评小组")).contains("已有3人加入"));
        row(root, "试讲互评小组").findViewById(R.id.rl_add_group).performClick();
        tap(dialog(), "免费加入");
        assertEquals("班组人数已满", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(row(root, "试讲互评小组")).contains("已加入"));
    }
}
