/*
 * Shows a partner web page with a login cookie already in place. start packs the title, url and
 * the cookie's name and value as extras. onCreate sets up the top bar and the WebView, writes the
 * cookie for the url into the shared CookieManager, and only then loads the url. Back presses walk
 * the page history before the screen closes, and onDestroy releases the WebView.
 */
package com.valrevio.kdtk.main.body.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.AppUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * 写作宝: opens the partner site's login url with the passport cookie (key=value, from
 * GroupApi.getWritingCookie via MoreServiceActivity) set for it, so the user arrives signed in.
 */
public class WritingTreasureWebViewActivity extends AppMvpActivity<WritingTreasureContract.Presenter> implements WritingTreasureContract.View {
    /**
     * Extra keys shared by start and onCreate; renaming one side alone leaves that extra unread
     * and null.
     */
    private static final String KEY_TITLE = "ac_writing_treasure_title";
    private static final String KEY_URL = "ac_writing_treasure_url";
    private static final String KEY_COOKIE_KEY = "ac_writing_treasure_cookie_key";
    private static final String KEY_COOKIE_VALUE = "ac_writing_treasure_cookie_value";

    private WebView webView;

    public static void start(Context context, String title, String loginUrl, String key, String value) {
        Intent starter = new Intent(context, WritingTreasureWebViewActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_URL, loginUrl);
        starter.putExtra(KEY_COOKIE_KEY, key);
        starter.putExtra(KEY_COOKIE_VALUE, value);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_view);
        View toolBar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolBar).statusBarDarkFont(true, 0.2f).init();
        Intent intent = getIntent();
        // Read before the views are set up but checked only later, so the title and top bar still
        // show when the url is missing.
        String url = intent.getStringExtra(KEY_URL);
        ((TextView) findViewById(R.id.topbar_tv_center)).setText(intent.getStringExtra(KEY_TITLE));
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.ac_web_view_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(AppUtils.getUserAgentString("kdtk"));
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app, which is what lets onBackPressed step back through the
        // visited pages.
        webView.setWebViewClient(new WebViewClient());

        // An empty url stops here with a toast: no cookie is set and nothing loads, so the screen
        // stays open on a blank page.
        if (StringUtils.isEmpty(url)) {
            showToast("网页链接为空");
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie must be written before the load so the first request already carries it. With
        // key k and value v, the cookie text is k=v; a missing extra becomes the text null through
        // string concatenation.
        cookieManager.setCookie(url, intent.getStringExtra(KEY_COOKIE_KEY) + "=" + intent.getStringExtra(KEY_COOKIE_VALUE));
        VdsAgent.loadUrl(webView, url);
    }

    /**
     * Steps back in the page history first.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Closes the screen once no earlier page remains in the WebView's history.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Nulling the field after destroy drops the activity's reference to the destroyed
            // WebView.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public WritingTreasureContract.Presenter createPresenter() {
        return new WritingTreasurePresenter();
    }
}
