/*
 * Collects a knowledge point for a member through QuestionsApi and waits for it to land. It then
 * opens that point from the collection list launched with type 2 and checks the web page it
 * renders. Finally it uncollects the point from the detail screen's popup and confirms the server
 * no longer holds the favorite.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.question.knowledge.detial.KnowledgePointDetialActivity;
import com.valrevio.kdtk.main.network.QuestionsApi;

import org.junit.Test;

/** Open a collected knowledge point from 收藏考点 and uncollect it there. */
public class CollectedPointTest extends AppCase {

    @Test
    public void openCollectedPoint() throws Exception {
        long me = member("13800000021");
        server.state().addPurchase(me, 2, 1002, 0);
        // A one-element array lets the subscriber lambda flag completion, which a plain local
        // could not, and waitFor polls that flag.
        boolean[] done = new boolean[1];
        // The same 2 and 4004 are used later to look the favorite up on the server, so both calls
        // must change together.
        QuestionsApi.addCollection(2, null, null, 0, 4004).subscribe(s -> done[0] = true);
        waitFor(() -> done[0]);

        // The personal centre's 收藏考点 passes type 2.
        QuestionKnowledgeCollectActivity collected = launch(QuestionKnowledgeCollectActivity.class,
                new Intent(app, QuestionKnowledgeCollectActivity.class).putExtra("type", 2));
        tap(collected, "鲁迅及其作品");
        KnowledgePointDetialActivity detail = next(collected, KnowledgePointDetialActivity.class);
        // The shadow WebView keeps the last HTML passed to loadDataWithBaseURL, which is read back
        // here as the rendered page.
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("呐喊"));

        // rl_right opens a popup window, and its rl_collect row toggles the collection off.
        detail.findViewById(R.id.rl_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_collect).performClick();
        // settle lets the uncollect request finish before the toast and the server state are
        // checked.
        settle();
        assertEquals("取消收藏成功", toast());
        assertNull(server.state().favorite(me, 2, 4004));
    }
}
