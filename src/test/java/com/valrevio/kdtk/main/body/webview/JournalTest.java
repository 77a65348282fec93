package com.valrevio.kdtk.main.body.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/**
 * The daily journal. No present screen calls WebViewPresenter.requestPostgraduate (its trigger
 * was in a missing screen), so this only checks what the web page screen does once it is called.
 */
public class JournalTest extends AppCase {

    @Test
    public void journalLoadsTodaysPage() throws Exception {
        WebViewActivity web = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("ac_web_view_title", "考研日报").putExtra("ac_web_view_url", url("/"))
                .putExtra("ac_web_view_type", "3"));
        web.getPresenter().requestPostgraduate();
        settle();
        String url = shadowOf((WebView) web.findViewById(R.id.ac_web_view_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("/qbank/journal/"));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("每日一读"));
        }
    }
}
