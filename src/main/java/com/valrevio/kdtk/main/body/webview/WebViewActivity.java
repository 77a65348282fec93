/*
 * Hosts one WebView page whose address comes either from the launch intent (type "2" or "3") or
 * from the presenter, which fetches it by numeric type and calls back updateLinkUrl. Before each
 * load, cookies from the app's OkHttp cookie jar are copied into the WebView so pages share the
 * app session. Links the page navigates to are intercepted: kdtkapp links open native screens, the
 * share dialog or login, and WeChat pay links go to an external app. A WebViewEvent from the bus
 * makes the presenter call loadWebView, which loads the remembered login target. Page images
 * become tappable through an injected script that calls back openImage.
 */
package com.valrevio.kdtk.main.body.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.yanxuwen.dragview.DragViewActivity;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.network.ApiUtils;
import com.valrevio.kdtk.core.util.AppUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.ShareDialog;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.question.knowledge.KnowledgePointActivity;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.PostgraduateDaily;
import com.valrevio.kdtk.main.model.event.WebViewEvent;
import com.valrevio.kdtk.main.module.view.fragment.ImageViewerFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The router path must equal the one built in startWithRouterInModule, which lets module code
 * reach this screen without a class reference.
 */
@Route(path = "/app/activity")
public class WebViewActivity extends AppMvpActivity<WebViewContract.Presenter> implements WebViewContract.View,PlatformActionListener {
    /**
     * These are the intent extra keys. Both start methods and onCreate must use the same three, or
     * the title, URL and type never arrive.
     */
    private static final String KEY_TITLE = "ac_web_view_title";
    private static final String KEY_URL = "ac_web_view_url";
    private static final String KEY_TYPE ="ac_web_view_type";
    private WebView webView;
    /**
     * This is true when no title was passed. In that case the toolbar follows the page's own title
     * after each load.
     */
    boolean useWebViewTitle = false;
    private ShareDialog shareDialog;
    /**
     * onReceivedTitle fills these with the current page's title and address, and the toolbar share
     * button shares them. Before the first title arrives, the button shares empty strings.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    /**
     * This holds the media address parsed from the pic=, video=, audio= or file= part of a kdtkapp
     * share link.
     */
    private String sourseUrl = "";
    /**
     * This is the decoded target of the last kdtkapp login link. loadWebView loads it when the bus
     * event arrives.
     */
    private String loginUrl = "";
    private String url_load = "";
    /**
     * Types "2" and "3" mean url_load is loaded directly, and "3" also hides the share button. Any
     * other value is parsed as the id passed to requestLinkUrl.
     */
    private String type = "";

    public static void start(Context context, String title, String url,String type) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_URL, url);
        starter.putExtra(KEY_TYPE,type);
        context.startActivity(starter);
    }
    /**
     * Puts the same extras as start, but launches through ARouter's "/app/activity" path from the
     * given activity.
     */
    public static void startWithRouterInModule(String title, String url,String type,Activity activity) {
        ARouter.getInstance()
                .build("/app/activity")
                .withString(KEY_TITLE,title)
                .withString(KEY_URL, url)
                .withString(KEY_TYPE,type)
                .navigation(activity);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_view);
        View toolBar = findViewById(R.id.include_topbar_ll);
        setImmersionBar(toolBar).statusBarDarkFont(true,0.2f).init();
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        url_load = intent.getStringExtra(KEY_URL);
        type = intent.getStringExtra(KEY_TYPE);
        useWebViewTitle = TextUtils.isEmpty(title);
        shareDialog = new ShareDialog(this);
        final TextView tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        // Shows a fixed app title until onPageFinished supplies the page title.
        tvTitle.setText(useWebViewTitle ? "民师题库" : title);
        final ImageView ivRight = (ImageView) findViewById(R.id.topbar_iv_right);

        webView = (WebView) findViewById(R.id.ac_web_view_wv);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        //支持缓存
        webView.getSettings().setAppCacheEnabled(true);
        //设置可以支持localStorage
        webView.getSettings().setDomStorageEnabled(true);
        //开启数据库
        webView.getSettings().setDatabaseEnabled(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //启用支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放控制
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUserAgentString(AppUtils.getUserAgentString("kdtk"));
        // The name "imagelistner" must match window.imagelistner in the script injected by
        // addImageClickListner, or image taps do nothing.
        webView.addJavascriptInterface(this, "imagelistner");
        // Downloads are not handled in the app. The URL is handed to any app that can view it,
        // such as a browser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is injected again after every finished page, because each new
                // document loses the previous page's onclick handlers.
                addImageClickListner();
                if (useWebViewTitle)
                    tvTitle.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branch order matters because the tests use contains: a kdtkapp URL holding both
                // "share" and "login" takes the share branch. A kdtkapp URL matching no keyword,
                // or a share link whose decoding fails, falls through to return false, so the
                // WebView loads it itself.
                if (url.contains("kdtkapp")) {
                    if (url.contains("share")) {
                        view.stopLoading();
                        String[] urlParts_ = url.split("url=");
                        if (urlParts_.length < 2) {
                            return true;
                        }
                        String strUrl_ = urlParts_[1];
                        final String[] str_ = strUrl_.split("&");
                        // With fewer than four parts the link is consumed without sharing, and
                        // nothing loads.
                        if (str_.length < 4) {
                            return true;
                        }
                        try {
                            String decodedUrl = URLDecoder.decode(str_[0],"utf-8");
                            String share_title_ = URLDecoder.decode(str_[1],"utf-8").replaceAll("title=","");
                            String share_content_ = URLDecoder.decode(str_[2],"utf-8").replaceAll("desc=","");
                            // Only the prefix found in the fourth part is stripped. If none of the
                            // four prefixes matches, sourseUrl keeps its previous value.
                            if (str_[3].contains("pic=")){
                                WebViewActivity.this.sourseUrl = URLDecoder.decode(str_[3],"utf-8").replaceAll("pic=","");
                            }else if (str_[3].contains("video=")){
                                WebViewActivity.this.sourseUrl = URLDecoder.decode(str_[3],"utf-8").replaceAll("video=","");
                            }else if (str_[3].contains("audio=")){
                                WebViewActivity.this.sourseUrl = URLDecoder.decode(str_[3],"utf-8").replaceAll("audio=","");
                            }else if (str_[3].contains("file=")){
                                WebViewActivity.this.sourseUrl = URLDecoder.decode(str_[3],"utf-8").replaceAll("file=","");
                            }


                            // Without the storage permission the dialog is not shown; instead the
                            // permission is requested under code 123.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //系统版本在6.0及以上，需要动态获取权限
                                int checkCallPhonePermission = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                    //这个说明获取了权限可以分享了
                                    WebViewActivity.this.shareDialog.show(WebViewActivity.this);
                                    WebViewActivity.this.shareDialog.setShareContent(share_content_);
                                    WebViewActivity.this.shareDialog.setShareUrl(decodedUrl);
                                    WebViewActivity.this.shareDialog.setShareTitle(share_title_);
                                } else {
                                    String[] mPermissionList = new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//允许程序写入外部存储,如SD卡上写文件的权限
                                    };
                                    //123就是请求码
                                    ActivityCompat.requestPermissions(WebViewActivity.this, mPermissionList, 123);
                                }
                            } else {
                                //这个说明系统版本在6.0之下，不需要动态获取权限。
                                WebViewActivity.this.shareDialog.show(WebViewActivity.this);
                                WebViewActivity.this.shareDialog.setShareContent(share_content_);
                                WebViewActivity.this.shareDialog.setShareUrl(decodedUrl);
                                WebViewActivity.this.shareDialog.setShareTitle(share_title_);
                            }
                            return true;

                        }catch (UnsupportedEncodingException e1){
                            e1.printStackTrace();
                        }

                    } else if (url.contains("login")) {
                        // A login link must contain url=. The decoded remainder becomes loginUrl,
                        // and LoginActivity starts with type "3".
                        String strUrl_ = url.split("url=")[1];
                        try {
                            loginUrl = "";
                            loginUrl += URLDecoder.decode(strUrl_,"utf-8");
                            Bundle bundle = new Bundle();
                            bundle.putString("type","3");
                            LoginActivity.start(WebViewActivity.this, bundle);
                            view.stopLoading();
                            return true;
                        }catch (UnsupportedEncodingException e2){
                            e2.printStackTrace();
                        }

                    }else if (url.contains("course")) {
                        // When no id can be parsed, the link is still consumed and loading
                        // stopped, so the tap does nothing.
                        Long courseid = parseLinkId(url);
                        if (courseid != null) {
                            CourseDetailActivity.start(WebViewActivity.this,courseid,0,0);
                        }
                        view.stopLoading();
                        return true;
                    }else if (url.contains("instructor")){
                        Long teacherid = parseLinkId(url);
                        if (teacherid != null) {
                            TeacherDetailActivity.start(WebViewActivity.this,teacherid);
                        }
                        view.stopLoading();
                        return true;
                    }else if (url.contains("knowledge")){
                        Long knowledgeid = parseLinkId(url);
                        // Comparing intValue with the Long unboxes both sides to long. Ids beyond
                        // int range, for example 5000000000, are therefore skipped rather than
                        // truncated into the int channelId.
                        if (knowledgeid != null && knowledgeid.intValue() == knowledgeid) {
                            Intent intent = new Intent(WebViewActivity.this, KnowledgePointActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("type","1");
                            intent.putExtra("channelId", knowledgeid.intValue());
                            startActivity(intent);
                        }
                        view.stopLoading();
                        return true;
                    }
                } else if(url.startsWith("weixin://wap/pay?"))
                {
                    view.stopLoading();
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e)
                    {
                        showErrorMessage("请安装微信最新版！");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // type must be non-null here. Any value other than "2" or "3" must be numeric text,
        // because Integer.parseInt turns it into the id for requestLinkUrl, whose result arrives
        // later in updateLinkUrl.
        if (type.equals("2") || type.equals("3")){
            if (!StringUtils.isEmpty(url_load)) {
                // Cookies are copied before loadUrl so the first request already carries the app
                // session.
                loadCookieForUrl(url_load);
                webView.loadUrl(url_load);
                if (type.equals("3")){
                    ivRight.setVisibility(View.GONE);
                }else {
                    ivRight.setVisibility(View.VISIBLE);
                }
            } else {
                showToast("网页链接为空");
            }
        }else {
            getPresenter().requestLinkUrl(Integer.parseInt(type));
            ivRight.setVisibility(View.VISIBLE);
        }

        WebChromeClient chrome = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the share button's title and address in step with the page currently
                // shown.
                WebViewActivity.this.shareTitle = title;
                WebViewActivity.this.shareUrl = view.getUrl();
            }
        };
        WebView view = webView;
        // For any non-null webView the instanceof test is true, so the client is installed through
        // VdsAgent.setWebChromeClient.
        if (!(view instanceof WebView)) {
            view.setWebChromeClient(chrome);
        } else {
            VdsAgent.setWebChromeClient(view, chrome);
        }
        ImageView ivLeft = (ImageView) findViewById(R.id.topbar_iv_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the page history first and leaves the screen only when there is no
                // history.
                boolean canGoBack = webView.canGoBack();
                if (!canGoBack)
                    onBackPressed();
                else
                    webView.goBack();
            }
        });
        // Toolbar share uses the title and address recorded by onReceivedTitle plus a fixed
        // description. It sits behind the same storage-permission check as share links.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //系统版本在6.0及以上，需要动态获取权限
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        //这个说明获取了权限可以分享了
                        WebViewActivity.this.shareDialog.show(WebViewActivity.this);
                        WebViewActivity.this.shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
                        WebViewActivity.this.shareDialog.setShareUrl(WebViewActivity.this.shareUrl);
                        WebViewActivity.this.shareDialog.setShareTitle(WebViewActivity.this.shareTitle);
                    } else {
                        String[] mPermissionList = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,//允许程序写入外部存储,如SD卡上写文件的权限
                        };
                        //123就是请求码
                        ActivityCompat.requestPermissions(WebViewActivity.this, mPermissionList, 123);
                    }
                } else {
                    //这个说明系统版本在6.0之下，不需要动态获取权限。
                    WebViewActivity.this.shareDialog.show(WebViewActivity.this);
                    WebViewActivity.this.shareDialog.setShareContent("考教师不是一个人的战场，快来和我并肩战斗");
                    WebViewActivity.this.shareDialog.setShareUrl(WebViewActivity.this.shareUrl);
                    WebViewActivity.this.shareDialog.setShareTitle(WebViewActivity.this.shareTitle);
                }
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Adds an onclick to each img element on the current page. The handler passes the image's src
     * to openImage through the imagelistner bridge.
     */
    private void addImageClickListner() {
        WebView view = webView;
        if (!(view instanceof View)) {
            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
        } else {
            VdsAgent.loadUrl((View) view, "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
        }
    }

    /**
     * Page script calls this on a WebView background thread, not the main thread. It opens a
     * viewer on a one-item list holding the tapped image, starting at index 0. The fragment list
     * gets one ImageViewerFragment class per image, so both lists keep the same length.
     */
    @JavascriptInterface
    public void openImage(String src) {
        ArrayList<Object> listImgSrc = new ArrayList<>();
        listImgSrc.add(src);
        ArrayList<Class> listFragment = new ArrayList<>();
        for (int i = 0; i < listImgSrc.size(); i++) {
            listFragment.add(ImageViewerFragment.class);
        }
        DragViewActivity.startActivity(this, 0, new DragViewActivity.OnDataListener() {
            @Override
            public ArrayList<View> getListView() {
                return null;//如果你有数据，你也可以传递listview的view
            }

            @Override
            public ArrayList<Object> getListData() {
                //数据
                return listImgSrc;
            }

            @Override
            public ArrayList<Class> getListFragmentClass() {
                return listFragment;
            }

            @Override
            public void init() {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public boolean onBackPressed() {
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on every resume so a WebViewEvent posted while another screen was in front is
        // still caught. listenEvent drops any earlier subscription, so repeated resumes do not
        // stack listeners.
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed and the field cleared so no later call keeps using the
            // released view.
            webView.destroy();
            webView = null;
        }
        getPresenter().stopListenEvent();
    }

    @Override
    public WebViewContract.Presenter createPresenter() {
        return new WebViewPresenter();
    }

    /**
     * Runs when the bus delivers a WebViewEvent and loads the saved login target. Cookies are
     * synced first only when loginUrl is non-empty, so the page gets the cookie jar's current
     * cookies for that address.
     */
    @Override
    public void loadWebView(WebViewEvent webViewEvent) {
        if (!StringUtils.isEmpty(loginUrl)) {
            loadCookieForUrl(loginUrl);
        }
        WebView view = webView;
        String str = loginUrl;
        if (!(view instanceof View)) {
            view.loadUrl(str);
        } else {
            VdsAgent.loadUrl((View) view, str);
        }
    }

    @Override
    public void updatePostgraduate(PostgraduateDaily postgraduateDaily) {
        // The content field holds the page address to load. Empty content only shows a toast.
        if (!StringUtils.isEmpty(postgraduateDaily.getContent())) {
            loadCookieForUrl(postgraduateDaily.getContent());
            WebView view = webView;
            String content = postgraduateDaily.getContent();
            if (!(view instanceof View)) {
                view.loadUrl(content);
            } else {
                VdsAgent.loadUrl((View) view, content);
            }
        } else {
            showToast("网页链接为空");
        }
    }

    @Override
    public void updateLinkUrl(AppContent appContent) {
        // This is the result of requestLinkUrl: content holds the address for this link type.
        // Empty content only shows a toast.
        if (!StringUtils.isEmpty(appContent.getContent())) {
            loadCookieForUrl(appContent.getContent());
            WebView view = webView;
            String content = appContent.getContent();
            if (!(view instanceof View)) {
                view.loadUrl(content);
            } else {
                VdsAgent.loadUrl((View) view, content);
            }
        } else {
            showToast("网页链接为空");
        }
    }

    /**
     * Copies the cookies that the app's OkHttp cookie jar would send to this URL into the
     * WebView's CookieManager, one setCookie call per cookie in its header form. When no cookies
     * match, nothing changes.
     */
    private void loadCookieForUrl(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 根据url获取请求该资源的cookie,然后进行同步
        List<Cookie> cookies = ApiUtils.RetrofitHolder.getPersistentCookieJar().loadForRequest(HttpUrl.parse(url));
        if (cookies == null || cookies.isEmpty()) {
            return;
        }

        for (Cookie cookie : cookies) {
            cookieManager.setCookie(url, cookie.toString());
        }
    }

    private static Long parseLinkId(String url) {
        String[] parts = url.split("=");
        if (parts.length < 2) {
            return null;
        }
        try {
            return Long.parseLong(parts[1].split("&")[0]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Each share callback shows a result toast and closes the share dialog. VdsAgent.showToast is
     * used because the instanceof test holds for any non-null toast.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Toast toast = Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        this.shareDialog.dismiss();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast toast = Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        this.shareDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast toast = Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        this.shareDialog.dismiss();
    }
}
