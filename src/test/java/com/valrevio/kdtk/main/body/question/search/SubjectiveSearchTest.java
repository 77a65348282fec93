/*
 * Drives the subjective-question search screen against the test server. search() launches the
 * screen with a bare intent, types the keyword, clicks the search button and settles, so callers
 * read the finished result list. One test opens a hit's detail and collects it through the top-bar
 * popup, then checks the server recorded the favourite for this member. The other covers the
 * empty-keyword toast and the nothing-found panel, whose button hands off to the feedback screen.
 */
package com.valrevio.kdtk.main.body.question.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.question.search.detial.CompositionSearchDetailActivity;

import org.junit.Test;

/** Search subjective questions and open one. */
public class SubjectiveSearchTest extends AppCase {

    private CompositionSearchActivity search(String keyword) {
        // The legacy home's search box starts it without extras.
        CompositionSearchActivity search = launch(CompositionSearchActivity.class, new Intent(app, CompositionSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search_question)).setText(keyword);
        // The click only starts the search; settle() lets the request answer and the list render
        // before the caller reads shown().
        search.findViewById(R.id.rl_left_search).performClick();
        settle();
        return search;
    }

    @Test
    public void searchOpenAndCollect() throws Exception {
        // The returned id is kept for the favourite lookup at the end, which is keyed by member.
        long me = member("13800000031");
        CompositionSearchActivity search = search("陪伴");
        assertTrue(shown(search), shown(search).contains("主观题, 阅读材料，以“陪伴”为话题写一篇不少于800字的议论文。"));

        tap(search, "主观题");
        CompositionSearchDetailActivity detail = next(search, CompositionSearchDetailActivity.class);
        assertTrue(shown(detail), shown(detail).contains("参考思路：陪伴是教育的底色"));
        assertTrue(shown(detail), shown(detail).contains("小贴士："));

        detail.findViewById(R.id.rl_right).performClick();
        // The rl_right click opens a popup window rather than an activity, so its collect row is
        // reached through the app shadow's latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect).performClick();
        settle();
        assertEquals("收藏成功", toast());
        // The toast alone does not prove the save; the server state must hold a favourite for this
        // member under the arguments 1 and 18.
        assertNotNull(server.state().favorite(me, 1, 18));
    }

    @Test
    public void emptyInputAndNothingFound() throws Exception {
        // An empty keyword stops at the toast, so the returned screen is not used.
        search("");
        assertEquals("请输入搜索内容", toast());

        CompositionSearchActivity search = search("不存在的题目");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_none).getVisibility());
        search.findViewById(R.id.btn_commit).performClick();
        // getNextStartedActivity reads the started intent without launching it, which is enough to
        // check the target class and its "type" extra.
        Intent feedback = shadowOf(search).getNextStartedActivity();
        assertEquals(OpinionBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("3", feedback.getStringExtra("type"));
    }
}
