/*
 * Exercises the web page screen opened from inside the app. The first test reaches a group
 * knowledge article through the group's more-services page. It checks the loaded url, the session
 * cookie held for it, the title, the right top-bar icon and the page registered as the JavaScript
 * interface. The second test checks that a content type without a url loads its content page, and
 * that an empty url only raises a toast.
 */
package com.valrevio.kdtk.main.body.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.group.article.KnowledgeArticleActivity;
import com.valrevio.kdtk.main.body.group.newgpk.GroupCase;
import com.valrevio.kdtk.main.network.GroupApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A web page opened inside the app (the WebView itself loads nothing under the test host). */
public class WebViewTest extends GroupCase {

    @Test
    public void articleLoadsWithTheSessionCookie() throws Exception {
        member("13800000081");
        // Joining group 1 lets moreService() find the group page that lists the articles.
        await(GroupApi.jionGroup(1));
        com.valrevio.kdtk.main.body.group.MoreServiceActivity more = moreService("教师资格笔试备考群");
        tap(more, "知识文章");
        KnowledgeArticleActivity articles = next(more, KnowledgeArticleActivity.class);
        row(articles.getWindow().getDecorView(), "教资笔试备考时间规划").performClick();
        WebViewActivity page = next(articles, WebViewActivity.class);

        WebView web = page.findViewById(R.id.ac_web_view_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("/group/article/1.html"));
        // The cookie manager must already hold a non-empty cookie for the article's url, so the
        // page is requested with the session.
        assertTrue(CookieManager.getInstance().getCookie(url).length() > 0);
        assertTrue(texts(page.getWindow().getDecorView()).contains("教资笔试备考时间规划"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.topbar_iv_right).getVisibility());
        // The activity itself is registered under the name "imagelistner", so the page's script
        // calls reach it.
        assertSame(page, shadowOf(web).getJavascriptInterface("imagelistner"));
    }

    @Test
    public void contentTypesAndAnEmptyLink() throws Exception {
        Intent service = new Intent(app, WebViewActivity.class).putExtra("ac_web_view_title", "联系客服")
                .putExtra("ac_web_view_type", "14");
        WebViewActivity page = launch(WebViewActivity.class, service);
        // Type "14" with no url extra still loads a page, built from the type as /content/14.html.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.ac_web_view_wv)).getLastLoadedUrl().endsWith("/content/14.html"));

        Intent empty = new Intent(app, WebViewActivity.class).putExtra("ac_web_view_url", "")
                .putExtra("ac_web_view_type", "3");
        launch(WebViewActivity.class, empty);
        // An empty url with type "3" ends at this toast.
        assertEquals("网页链接为空", ShadowToast.getTextOfLatestToast());
    }
}
