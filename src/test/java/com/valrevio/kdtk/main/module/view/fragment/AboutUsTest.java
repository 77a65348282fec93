/*
 * Opens the about screen from the me tab and checks that it shows version 1.0.2, that the update
 * check reports 已是最新版本, and that its rows open the about web page and the feedback screen.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertTrue;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.about.AboutUsActivity;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;

import org.junit.Test;

/** About us, from 我的 → 关于我们: version, update check, FAQ and feedback. */
public class AboutUsTest extends AppCase {

    @Test
    public void aboutShowsVersionAndChecksForUpdates() throws Exception {
        member("13800000001");
        // On the me tab, the row with id rl_yjfk opens AboutUsActivity; inside it, the same id
        // opens feedback.
        AboutUsActivity about = open(mainPage(3), R.id.rl_yjfk, AboutUsActivity.class);
        // The shown text doubles as the failure message.
        assertTrue(shown(about), shown(about).contains("1.0.2"));
        // The server's latest build is this one.
        tap(about, R.id.rl_update);
        assertToast("已是最新版本");

        tap(about, R.id.rl_about_us);
        WebViewActivity page = next(about, WebViewActivity.class);
        assertTrue(shown(page), shown(page).contains("关于我们"));
        // Only the end of the URL extra is checked, not its host.
        assertTrue(page.getIntent().getStringExtra("ac_web_view_url").endsWith("/about"));
        tap(about, R.id.rl_yjfk);
        OpinionBackActivity feedback = next(about, OpinionBackActivity.class);
        assertTrue(shown(feedback), shown(feedback).contains("意见反馈"));
    }
}
