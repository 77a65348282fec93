package com.valrevio.kdtk.main.body.question.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.StudyCase;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;

import org.junit.Test;

/** F1 knowledge-point catalogue, F2 study a chapter's points (prev/next, collect), F3 practise from them. */
public class KnowledgePointTest extends StudyCase {

    /** The legacy home's 资料集合 module (isFile 1) opens the catalogue with these extras. */
    private Intent catalogue() {
        return new Intent(app, KnowledgeChannelListActivity.class)
                .putExtra("title", "核心考点").putExtra("sujectId", 101).putExtra("pid", 2003);
    }

    private static String page(KnowledgePointActivity points) {
        return shadowOf((WebView) points.findViewById(R.id.view_page).findViewById(R.id.webView)).getLastLoadData().data;
    }

    @Test
    public void studyChaptersCollectAndPractise() throws Exception {
        long me = signIn("13800000001");
        server.state().addPurchase(me, 2, 1002, 0);
        KnowledgeChannelListActivity list = launch(KnowledgeChannelListActivity.class, catalogue());
        assertTrue(screen(list), screen(list).contains("职业理念考点|共 1 章|文化素养考点|共2章"));

        tap(list, "文化素养考点");
        KnowledgePointActivity points = next(list, KnowledgePointActivity.class);
        assertTrue(screen(points), screen(points).contains("第一章:中国古代文化|下一章|【 考点 1:先秦诸子】|1/1"));
        assertTrue(page(points), page(points).contains("孔子"));
        assertFalse(points.findViewById(R.id.rl_ahead).isEnabled());

        points.findViewById(R.id.rl_next).performClick();
        settle();
        assertTrue(screen(points), screen(points).contains("第二章:中国现代文学|下一章|【 考点 1:鲁迅及其作品】"));
        assertTrue(page(points), page(points).contains("呐喊"));
        assertFalse(points.findViewById(R.id.rl_next).isEnabled());

        points.findViewById(R.id.rl_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect).performClick();
        settle();
        assertEquals("收藏成功", toast());
        assertNotNull(server.state().favorite(me, 2, 4004));

        points.findViewById(R.id.rl_ahead).performClick();
        settle();
        assertTrue(screen(points), screen(points).contains("第一章:中国古代文化"));

        points.findViewById(R.id.view_page).findViewById(R.id.btn_lianxi).performClick();
        settle();
        ChannelSecondListActivity practice = next(points, ChannelSecondListActivity.class);
        assertTrue(screen(practice), screen(practice).contains("中国古代文化练习"));
    }

    @Test
    public void lockedOrLoggedOut() throws Exception {
        KnowledgeChannelListActivity list = launch(KnowledgeChannelListActivity.class, catalogue());
        tap(list, "文化素养考点");
        assertEquals("请登录后再试", toast());
        assertNull(shadowOf(list).getNextStartedActivity());

        signIn("13800000002");
        tap(list, "文化素养考点");
        KnowledgePointActivity points = next(list, KnowledgePointActivity.class);
        assertEquals("请先购买或解锁后学习", toast());
        assertEquals(View.VISIBLE, points.findViewById(R.id.ll_none_content).getVisibility());
    }
}
