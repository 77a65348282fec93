/*
 * Drives the group's 更多服务 page as a member reaches it through GroupCase: from my groups into the
 * chat, then 更多. Each test joins a group by API first, opens the page and taps an entry. It then
 * checks the activity or intent started, the text shown, or what the prefs and the server hold
 * afterwards. The 写作宝 test also fetches the tool's page over HTTP, once with the cookie the app
 * gives the web view and once with a foreign one, to see the server greet or refuse the member.
 */
package com.valrevio.kdtk.main.body.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.im.activity.SealSearchChattingDetailActivity;
import com.valrevio.kdtk.main.body.group.article.KnowledgeArticleActivity;
import com.valrevio.kdtk.main.body.group.file.HistoryFileActivity;
import com.valrevio.kdtk.main.body.group.member.GroupMemberActivity;
import com.valrevio.kdtk.main.body.group.newgpk.GroupCase;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.body.webview.WritingTreasureWebViewActivity;
import com.valrevio.kdtk.main.model.Download;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.pref.DownloadsPref;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The group's 更多服务: members, files, articles, chat history, 写作宝, and quitting. */
public class MoreServiceTest extends GroupCase {

    @Test
    public void membersFilesAndArticles() throws Exception {
        // Two members join group 1, so the member list has two rows; the second stays logged in
        // and opens the page.
        member("13800000071");
        await(GroupApi.jionGroup(1));
        member("13800000072");
        await(GroupApi.jionGroup(1));
        MoreServiceActivity more = moreService("教师资格笔试备考群");
        View page = more.getWindow().getDecorView();

        tap(page, "班组成员");
        GroupMemberActivity members = next(more, GroupMemberActivity.class);
        // Phone numbers show masked, keeping the first three and the last four digits.
        assertTrue(texts(members.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("138****0071", "138****0072")));

        tap(page, "历史文件");
        HistoryFileActivity files = next(more, HistoryFileActivity.class);
        row(files.getWindow().getDecorView(), "教育学考点梳理.pdf").performClick();
        Intent pdf = shadowOf(files).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The file row passes its URL to PdfActivity under "url"; only the path ending is checked.
        assertTrue(pdf.getStringExtra("url").endsWith("/group/file/1.pdf"));

        tap(page, "知识文章");
        KnowledgeArticleActivity articles = next(more, KnowledgeArticleActivity.class);
        row(articles.getWindow().getDecorView(), "综合素质作文怎么写").performClick();
        Intent web = shadowOf(articles).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Articles open in WebViewActivity, with the URL under the ac_web_view_url extra.
        assertTrue(web.getStringExtra("ac_web_view_url").endsWith("/group/article/2.html"));
    }

    @Test
    public void chatHistoryWithoutItsServiceAndTheWritingTool() throws Exception {
        member("13800000073");
        await(GroupApi.jionGroup(1));
        MoreServiceActivity more = moreService("教师资格笔试备考群");
        tap(more, "聊天记录");
        SealSearchChattingDetailActivity history = next(more, SealSearchChattingDetailActivity.class);
        ((android.widget.EditText) history.findViewById(R.id.et_search_question)).setText("教资");
        settle();
        // With no chat service connected, a search shows this message instead of results.
        assertTrue(texts(history.getWindow().getDecorView()).contains("聊天服务未连接，暂时无法搜索聊天记录"));

        tap(more, "写作宝");
        Intent tool = shadowOf(more).getNextStartedActivity();
        // The tool gets its login as a cookie, sent as two extras: the name passport and a
        // non-empty value.
        assertEquals("passport", tool.getStringExtra("ac_writing_treasure_cookie_key"));
        assertTrue(tool.getStringExtra("ac_writing_treasure_cookie_value").length() > 0);
        WritingTreasureWebViewActivity writing = launch(WritingTreasureWebViewActivity.class, tool);
        // Robolectric's shadow WebView records the last URL loaded, so the page the activity
        // opened can be read without rendering.
        String url = shadowOf((WebView) writing.findViewById(R.id.ac_web_view_wv)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/hexin/writing.html"));
        // The cookie CookieManager holds for the URL once the activity has started belongs to this
        // member: the server greets 138****0073 with it and refuses an unknown passport.
        assertTrue(page(url, CookieManager.getInstance().getCookie(url)).contains("写作宝欢迎你，138****0073"));
        assertTrue(page(url, "passport=other").contains("请从民师题库进入写作宝"));
    }

    @Test
    public void openingTheServicesKeepsTheDownloads() throws Exception {
        member("13800000075");
        await(GroupApi.jionGroup(1));
        // A download stored before the page opens must still be there afterwards, so opening the
        // services must neither clear nor overwrite the downloads pref.
        DownloadsPref.set(app, Collections.singletonList(new Download(7, 0, 1, "http://localhost/a.mp4",
                Download.DownloadType.OTHERS, "第一讲", "1", "1", false, false)));
        moreService("教师资格笔试备考群");
        assertEquals("第一讲", DownloadsPref.get(app).get(0).getTitle());
    }

    /** The page at url as a request with the cookie gets it. */
    private static String page(String url, String cookie) throws Exception {
        // Opens a plain connection to the URL and sends the cookie header exactly as given.
        URLConnection c = new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token read as UTF-8, and closing the Scanner closes the stream. An empty body makes
        // next() throw NoSuchElementException.
        try (Scanner page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return page.next();
        }
    }

    @Test
    public void quitLeavesTheGroupAndItsMembersAreHidden() throws Exception {
        member("13800000074");
        await(GroupApi.jionGroup(3));
        MoreServiceActivity more = moreService("心理学考点交流群");
        View page = more.getWindow().getDecorView();
        // Group 3 has no 写作宝 entry; its row is hidden.
        assertEquals(View.GONE, more.findViewById(R.id.rl_writing_treasure).getVisibility());
        tap(page, "退出班组");
        tap(dialog(), "确定");
        // Quitting returns to tab "2" of the main page, clears the stored current group, and
        // leaves the member in no group on the server.
        Intent main = shadowOf(more).getNextStartedActivity();
        assertEquals(MainPageNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("index"));
        assertNull(GroupInfoPref.get(app));
        assertTrue(((List<?>) await(GroupApi.getMyGroupList())).isEmpty());

        // Storing the group again by hand, found by a name search, does not let a member who left
        // see its members: GroupMemberActivity refuses with a toast.
        GroupInfoPref.set(app, (com.valrevio.kdtk.main.model.GroupChat) ((List<?>) await(GroupApi.getConcentrateGroup(1, 20, "心理"))).get(0));
        launch(GroupMemberActivity.class, null);
        assertEquals("请先加入该班组", ShadowToast.getTextOfLatestToast());
    }
}
