/*
 * Walks a bought chapter tree of the 考点精讲 tab point by point, collects a point and opens its
 * practice channel. It also covers a one-level chapter, which opens a single list screen instead
 * of the chapter pager. A trial that has ended sends 练习 to the tab page instead of the practice.
 * The catalogue screen, launched with its own extras, refuses a logged-out user and shows an empty
 * page to a member who has not bought or unlocked it. Screens started from a tab are looked up
 * from the tab view's activity.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;

import org.junit.After;
import org.junit.Test;

/**
 * Study a chapter's knowledge points (prev/next, collect) and practise from them (a
 * one-level chapter too), reached from the study tab 考点精讲; the catalogue screen, which
 * only the legacy home opened.
 */
public class KnowledgePointTest extends QuestionCase {

    /** The text the knowledge point page shown now loaded. */
    private static String content(KnowledgePointActivity points) {
        // Finds the web view on the pager's current page and returns the HTML last loaded into it,
        // so it follows prev/next moves.
        return shadowOf((WebView) page(points.findViewById(R.id.view_page)).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void studyChaptersCollectAndPractise() throws Exception {
        long me = member("13800000001");
        // Purchase type 2, id 1002 is the pair StudyTabsTest's 考点精讲 order carries, so the tab
        // opens unlocked.
        server.state().addPurchase(me, 2, 1002, 0);
        View tab = tab(open(101, "1101", "综合素质（小学）"), "考点精讲");
        tap(tab, "核心考点");
        tap(tab, "文化素养考点");
        // The tab is a view inside ModuleNewActivity, so the point screen is looked up from that
        // activity.
        KnowledgePointActivity points = next((android.app.Activity) tab.getContext(), KnowledgePointActivity.class);
        // Chapter one holds a single point, shown as 1/1; being the very first, its 上一 button is
        // disabled.
        assertTrue(shown(points), shown(points).contains("第一章:中国古代文化, 下一章, 【 考点 1:先秦诸子】, 1/1"));
        assertTrue(content(points), content(points).contains("孔子"));
        assertFalse(points.findViewById(R.id.rl_ahead).isEnabled());

        tap(points, "下一章");
        assertTrue(shown(points), shown(points).contains("第二章:中国现代文学, 下一章, 【 考点 1:鲁迅及其作品】"));
        assertTrue(content(points), content(points).contains("呐喊"));
        // The last point of the last chapter disables 下一, mirroring rl_ahead on the first.
        assertFalse(points.findViewById(R.id.rl_next).isEnabled());

        points.findViewById(R.id.rl_right).performClick();
        // The collect item lives in the popup the header's right button opens.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect).performClick();
        settle();
        assertEquals("收藏成功", toast());
        // The favourite appears in the server state right after the toast.
        assertNotNull(server.state().favorite(me, 2, 4004));

        tap(points, "上一章");
        assertTrue(shown(points), shown(points).contains("第一章:中国古代文化"));

        // 练习 on the current page opens the practice channel named after the chapter plus 练习.
        tap(page(points.findViewById(R.id.view_page)), "练习");
        ChannelSecondListActivity practice = next(points, ChannelSecondListActivity.class);
        assertTrue(shown(practice), shown(practice).contains("中国古代文化练习"));

        // A one-level chapter lists its points at once; its last point ends it the same way.
        tap(tab, "职业理念考点");
        KnowledgePointSingleListActivity single = next((android.app.Activity) tab.getContext(), KnowledgePointSingleListActivity.class);
        ((ViewPager) single.findViewById(R.id.view_page)).setCurrentItem(1);
        settle();
        assertFalse(page(single.findViewById(R.id.view_page)).findViewById(R.id.btn_go_on).isEnabled());
        tap(page(single.findViewById(R.id.view_page)), "练习");
        practice = next(single, ChannelSecondListActivity.class);
        assertTrue(shown(practice), shown(practice).contains("职业理念考点练习"));
    }

    /** Points studied on a trial: once the trial has ended, 练习 leads to the tab to buy it. */
    @Test
    public void practiceAfterTheTrialEnds() throws Exception {
        member("13800000003");
        View tab = tab(open(101, "1101", "综合素质（小学）"), "考点精讲");
        tap(tab, "去试用 (3次)");
        tap(tab, "核心考点");
        tap(tab, "文化素养考点");
        KnowledgePointActivity points = next((android.app.Activity) tab.getContext(), KnowledgePointActivity.class);
        // Shifts the server clock 2 × 24 × 3,600,000 ms, i.e. 48 hours, past the one-day trial
        // started above.
        System.setProperty("appserver.clockShift", String.valueOf(2 * 24 * 3600_000L));
        tap(page(points.findViewById(R.id.view_page)), "练习");
        // The 练习 tap starts ModuleNewActivity, the tab page with the buy option, instead of a
        // practice.
        Intent buy = shadowOf(points).getNextStartedActivity();
        assertEquals(ModuleNewActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void catalogueLockedOrLoggedOut() throws Exception {
        // The legacy home's 资料集合 module (isFile 1) opened the catalogue with these extras.
        KnowledgeChannelListActivity list = launch(KnowledgeChannelListActivity.class,
                new Intent(app, KnowledgeChannelListActivity.class)
                        .putExtra("title", "核心考点").putExtra("sujectId", 101).putExtra("pid", 2003));
        // Exact text match: the two counts are rendered with different spacing, "共 1 章" and "共2章".
        assertTrue(shown(list), shown(list).contains("职业理念考点, 共 1 章, 文化素养考点, 共2章"));
        tap(list, "文化素养考点");
        assertEquals("请登录后再试", toast());
        // A logged-out tap only toasts; no screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());

        member("13800000002");
        tap(list, "文化素养考点");
        // Logged in but not bought, the point screen still opens, then toasts and shows its
        // empty-content view.
        KnowledgePointActivity points = next(list, KnowledgePointActivity.class);
        assertEquals("请先购买或解锁后学习", toast());
        assertEquals(View.VISIBLE, points.findViewById(R.id.ll_none_content).getVisibility());
    }

    /** A one-level chapter not bought shows no points; its menu still opens and finds nothing to share. */
    @Test
    public void lockedSingleChapterMenu() throws Exception {
        member("13800000002");
        KnowledgeChannelListActivity list = launch(KnowledgeChannelListActivity.class,
                new Intent(app, KnowledgeChannelListActivity.class)
                        .putExtra("title", "核心考点").putExtra("sujectId", 101).putExtra("pid", 2003));
        tap(list, "职业理念考点");
        KnowledgePointSingleListActivity single = next(list, KnowledgePointSingleListActivity.class);
        assertEquals("请先购买或解锁后学习", toast());
        single.findViewById(R.id.rl_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_share).performClick();
        // The share item finds no points to share and toasts instead of opening a share sheet.
        assertEquals("内容为空", toast());
    }
}
