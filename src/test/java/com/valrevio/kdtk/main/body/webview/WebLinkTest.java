package com.valrevio.kdtk.main.body.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointActivity;
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;

import org.junit.Test;

public class WebLinkTest extends AppCase {

    /**
     * An http link (as a notice hands it on, from outside an activity) opens the web page; the
     * app's own links tapped in it open their screens.
     */
    @Test
    public void aPagesAppLinksOpenTeacherKnowledgeAndLogin() throws Exception {
        TurnActivityUtils.turnActivity(app, "http://localhost/page.html", "2");
        // turnActivity started from the application rather than an activity, so the intent is read
        // from the app shadow and launched here.
        WebViewActivity page = launch(WebViewActivity.class, shadowOf(app).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.ac_web_view_wv);
        // The plain http link loads as given instead of being turned into a screen.
        assertEquals("http://localhost/page.html", shadowOf(web).getLastLoadedUrl());
        // Taking the client from the shadow lets the test hand it URLs as if the page had tapped
        // them.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the WebView does not load the link itself; the id 3 arrives as a
        // long "teacher_id".
        assertTrue(client.shouldOverrideUrlLoading(web, "kdtkapp://instructor?id=3"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("teacher_id", 0));

        assertTrue(client.shouldOverrideUrlLoading(web, "kdtkapp://knowledge?id=7"));
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(KnowledgePointActivity.class.getName(), next.getComponent().getClassName());
        // For knowledge links the same id parameter becomes an int extra named "channelId", 7
        // here.
        assertEquals(7, next.getIntExtra("channelId", 0));

        // The page's login link: logging in goes back to the page, which loads the link's url.
        register("13800000031", "secret31");
        assertTrue(client.shouldOverrideUrlLoading(web, "kdtkapp://login?url=http%3A%2F%2Flocalhost%2Fafter.html"));
        LoginActivity login = next(page, LoginActivity.class);
        type(login, R.id.et_account, "13800000031");
        type(login, R.id.et_password, "secret31");
        tap(login, R.id.btn_login);
        // Login finishes rather than opening another screen, and the page then loads the decoded
        // url in its WebView.
        assertTrue(login.isFinishing());
        assertEquals("http://localhost/after.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A course link as the server's banners write it ("kdtkapp://course?id=1&courseType=1") opens that course. */
    @Test
    public void aPagesCourseLinkOpensTheCourse() throws Exception {
        TurnActivityUtils.turnActivity(app, "http://localhost/page.html", "2");
        WebViewActivity page = launch(WebViewActivity.class, shadowOf(app).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.ac_web_view_wv);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "kdtkapp://course?id=1&courseType=1"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // id=1 becomes the long "course_id" 1; the courseType parameter is not checked here.
        assertEquals(1L, next.getLongExtra("course_id", 0));
    }

    /** A page's share link ("kdtkapp://share?url=...&title=...&desc=...&pic=...") shares the link it carries. */
    @Test
    public void aPagesShareLinkSharesItsOwnLink() throws Exception {
        TurnActivityUtils.turnActivity(app, "http://localhost/page.html", "2");
        WebViewActivity page = launch(WebViewActivity.class, shadowOf(app).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.ac_web_view_wv);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web,
                "kdtkapp://share?url=http%3A%2F%2Flocalhost%2Fshared.html&title=T&desc=D&pic=http%3A%2F%2Flocalhost%2Fp.png"));
        // settle() lets the share dialog appear before it is looked up.
        settle();
        dialog().findViewById(R.id.dialog_share_ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the decoded url parameter on the clipboard, not the page's own address.
        assertEquals("http://localhost/shared.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
