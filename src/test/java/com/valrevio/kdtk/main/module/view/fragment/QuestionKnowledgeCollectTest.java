package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.collect.QuestionKnowledgeCollectActivity;
import com.valrevio.kdtk.main.body.question.knowledge.detial.KnowledgePointDetialActivity;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;

/** The knowledge points a member collected, by subject, from 我的 → 收藏考点. */
public class QuestionKnowledgeCollectTest extends AppCase {

    private QuestionKnowledgeCollectActivity points() throws Exception {
        return open(mainPage(3), R.id.ll_collect_test_point, QuestionKnowledgeCollectActivity.class);
    }

    @Test
    public void collectedPointOpensItsDetailAndUncollects() throws Exception {
        member("13800000001");
        // The points are in the paid 考点精讲 tab: tried out as its 试用 does, then collected as the
        // point's 收藏 does (type 2, the point as refId).
        await(QuestionsApi.tryTrial(1002));
        await(QuestionsApi.addCollection(2, null, null, 0, 4001));
        QuestionKnowledgeCollectActivity points = points();
        assertShows(points, "综合素质（小学）", "素质教育的内涵");
        points.<RecyclerView>findViewById(R.id.fr_course_catalog_rv).getChildAt(0).performClick();
        KnowledgePointDetialActivity detail = next(points, KnowledgePointDetialActivity.class);
        WebView web = detail.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("素质教育以提高国民素质为根本宗旨"));

        // 取消收藏 from the detail's menu: the subject has nothing left when the list is opened again.
        tap(detail, R.id.rl_right);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect).performClick();
        assertToast("取消收藏成功");
        // Both subjects' pages show they have none.
        QuestionKnowledgeCollectActivity again = points();
        waitFor(() -> shown(again).split("该科目还没有收藏考题,快去学习吧", -1).length == 3);
        assertFalse(shown(again).contains("素质教育的内涵"));
    }
}
