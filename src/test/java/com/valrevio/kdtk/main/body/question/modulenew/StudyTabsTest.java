/*
 * Opens a subject's study tabs from the question-bank home and checks how each locked tab covers
 * its content. The covered 考点精讲 tab offers up to three one-day trials kept on the server, then
 * only buying. A VIP tab offers opening a service page instead of a purchase. Switching subject
 * replaces the tab set. Each check reopens the subject so the tabs reload from the server.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A subject's study tabs as the question-bank home opens them, their locks and the subject switch. */
public class StudyTabsTest extends QuestionCase {

    /**
     * A tab counts as locked while its cover view sv_cover is visible.
     */
    private static boolean covered(View page) {
        return page.findViewById(R.id.sv_cover).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabsTrialAndSubjectSwitch() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(0);
        tap(main, "综合素质（小学）");
        ModuleNewActivity a = next(main, ModuleNewActivity.class);
        // Subject 101 has exactly these three tabs, in this order.
        assertEquals(List.of("章节练习", "考点精讲", "专项突破"), texts(a.findViewById(R.id.fr_rv_second_subject)));

        View paid = tab(a, "考点精讲");
        assertTrue(covered(paid));
        assertTrue(texts(paid).containsAll(List.of("￥19.9", "去试用 (3次)")));
        tap(paid, "去试用 (3次)");
        assertFalse(covered(paid));
        // Once uncovered, the tab lists its points, none learnt yet.
        assertTrue(texts(paid).containsAll(List.of("核心考点", "已学0/4个考点")));
        // the server keeps the trial: the tab opens uncovered next time
        a = open(101, "综合素质（小学）");
        assertFalse(covered(tab(a, "考点精讲")));

        tap(a, "综合素质（小学）");
        // The title tap opens a subject list; picking another subject retitles the page and swaps
        // its tabs.
        tap(a.findViewById(R.id.lv_list), "教育知识与能力（中学）");
        assertEquals("教育知识与能力（中学）", ((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("章节练习", "全真模考", "名师密训"), texts(a.findViewById(R.id.fr_rv_second_subject)));
        assertTrue(texts(tab(a, "章节练习")).contains("第一章 教育基础"));
    }

    @Test
    public void paidTabStaysLockedWhenTrialsRunOut() throws Exception {
        long me = member("13800000002");
        // left runs 3, 2, 1; the button label counts down with it, from 去试用 (3次) to 去试用 (1次).
        for (int left = 3; left > 0; left--) {
            View paid = tab(open(101, "综合素质（小学）"), "考点精讲");
            tap(paid, "去试用 (" + left + "次)");
            assertFalse(covered(paid));
            // each trial lasts a day
            System.setProperty("appserver.clockShift", String.valueOf((4 - left) * 2 * 24 * 3600_000L));
        }
        ModuleNewActivity a = open(101, "综合素质（小学）");
        View paid = tab(a, "考点精讲");
        assertTrue(covered(paid));
        // With no trials left the tap toasts and the cover stays.
        tap(paid, "去试用 (0次)");
        assertEquals("您的试用次数已用完，购买即可继续使用该内容", ShadowToast.getTextOfLatestToast());
        assertTrue(covered(paid));

        tap(paid, "购买");
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        OrderConfirm goods = order.getExtras().getParcelable("orderConfirm");
        assertEquals(2, goods.getBizTypePay());
        // Type 2, id 1002 is the pair the purchase below records.
        assertEquals(1002, goods.getBizId());

        server.state().addPurchase(me, 2, 1002, 0);
        // After the purchase a reopened tab is uncovered without any trial.
        assertFalse(covered(tab(open(101, "综合素质（小学）"), "考点精讲")));
    }

    @Test
    public void vipTabAndLinkedCourse() throws Exception {
        member("13800000003");
        ModuleNewActivity a = open(104, "教育知识与能力（中学）");
        View mock = tab(a, "全真模考");
        // The mock tab names its linked course in quotes and links to it with 查看课程.
        assertTrue(texts(mock).contains("\"教育知识与能力·高频考点标准版\""));
        tap(mock, "查看课程");
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());

        View vip = tab(a, "名师密训");
        assertTrue(covered(vip));
        // The VIP tab has no 购买 button; 开通 opens a web page instead of the order screen.
        assertFalse(texts(vip).contains("购买"));
        tap(vip, "开通");
        Intent service = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
    }
}
