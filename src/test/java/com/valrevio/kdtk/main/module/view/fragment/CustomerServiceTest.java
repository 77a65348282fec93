/*
 * Opens the customer-service and FAQ web pages from the me tab and from the notices' service icon.
 * loaded reads the URL each WebView last loaded, and fetch fetches pages from that same server
 * with OkHttp to check their content. Both entries to customer service must load the same URL.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageListActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;

import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;

/** Customer service and the FAQ, from 我的 → 客服 / 常见问题 and the notices' service icon. */
public class CustomerServiceTest extends AppCase {

    private static URL loaded(WebViewActivity web) throws Exception {
        // The shadow WebView records the last URL given to it, and that string is parsed as a URL.
        return new URL(shadowOf(web.<WebView>findViewById(R.id.ac_web_view_wv)).getLastLoadedUrl());
    }

    /** The page at that path of the server the service page came from. */
    private static String fetch(URL server, String path) throws Exception {
        // The path is resolved against the service page's URL, so an absolute path such as "/faq"
        // keeps its scheme, host and port.
        Request request = new Request.Builder().url(new URL(server, path)).build();
        // Try-with-resources closes the response after the body has been read in full as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void serviceAndFaqPagesOpen() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(3);
        WebViewActivity service = open(main, R.id.ll_service, WebViewActivity.class);
        assertTrue(shown(service), shown(service).contains("联系客服"));
        URL serviceUrl = loaded(service);
        // The served page itself is fetched and must contain 意见反馈.
        assertTrue(fetch(serviceUrl, serviceUrl.getPath()).contains("意见反馈"));

        WebViewActivity faq = open(main, R.id.ll_common_problem, WebViewActivity.class);
        assertTrue(shown(faq), shown(faq).contains("常见问题"));
        assertEquals("/faq", loaded(faq).getPath());
        // The FAQ is fetched from the service page's server, so both pages come from one host.
        assertTrue(fetch(serviceUrl, "/faq").contains("错题本"));

        MessageListActivity notices = open(main, R.id.rl_msg, MessageListActivity.class);
        WebViewActivity fromNotices = open(notices, R.id.img_qq, WebViewActivity.class);
        // The notices' icon must load exactly the URL the me tab's service row loaded.
        assertEquals(serviceUrl, loaded(fromNotices));
    }
}
