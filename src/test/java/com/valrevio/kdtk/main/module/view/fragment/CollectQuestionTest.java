/*
 * Checks the collected-questions list, which groups questions by subject with a count in each
 * title. A question collected through QuestionsApi opens in QuestionAnalyzeActivity. Uncollecting
 * it from that screen's popup menu empties the server's record and, after going back, drops the
 * subject's count to zero. A tap on an empty subject then only shows a toast.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.collect.CollectQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;

/** The questions a member collected, by subject, from 我的 → 收藏试题. */
public class CollectQuestionTest extends AppCase {

    private CollectQuestionActivity list() throws Exception {
        return open(mainPage(3), R.id.ll_collect_test_question, CollectQuestionActivity.class);
    }

    /**
     * Clicks the recycler child at that index, then settles so the resulting screen or toast is in
     * place.
     */
    private void tapRow(CollectQuestionActivity list, int row) {
        list.<RecyclerView>findViewById(R.id.fr_course_catalog_rv).getChildAt(row).performClick();
        settle();
    }

    @Test
    public void collectedQuestionOpensInAnalysisAndUncollects() throws Exception {
        // The member id is kept to query the server's favourites afterwards.
        long me = member("13800000001");
        // As the exam screen's 收藏 does.
        await(QuestionsApi.addCollection(1, 1, null, 0, null));
        CollectQuestionActivity list = list();
        // The subject title carries the number of collected questions.
        assertShows(list, "综合素质（小学）(1题)");
        tapRow(list, 0);
        QuestionAnalyzeActivity analysis = next(list, QuestionAnalyzeActivity.class);
        assertShows(analysis, "素质教育的重点是培养学生的（　　）。");

        // 取消收藏 from the analysis menu; going back refreshes the list.
        tap(analysis, R.id.rl_right);
        // rl_right opens the menu as a PopupWindow, read back as the app's latest one.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rl_collect).performClick();
        assertToast("取消收藏成功");
        assertTrue(server.state().favorites(me, 1).isEmpty());
        analysis.onBackPressed();
        // Going back alone is enough for the count to drop to 0.
        assertShows(list, "综合素质（小学）(0题)");
        tapRow(list, 0);
        // An empty subject answers with a toast instead of opening analysis.
        assertToast("该题库还没有收藏考题，快去刷题吧");
    }
}
