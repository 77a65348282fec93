/*
 * Shows a bottom share sheet. Its first action either copies the share link or saves a screenshot
 * of a scroll view, and its other buttons share a webpage to WeChat, WeChat Moments, QQ and Sina
 * Weibo through ShareSDK. Callers set the title, URL and content with the setters and call show
 * with an Activity; the dialog and its listeners are built on the first show and reused after
 * that. The handlers read the share fields when tapped, so setter calls made after show still take
 * effect. The static install checks scan the installed package list, and initMedia builds a
 * separate UMWeb object from its own arguments.
 */
package com.valrevio.kdtk.main.body.course.coursedetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.ScreenshotUtil;

import java.util.List;

/**
 * Holds one lazily built dialog plus the share data its buttons read, so one instance can be shown
 * repeatedly.
 */
public class ShareDialog {
    /**
     * Null until the first show; createView assigns it once and later shows reuse it, so dismiss
     * before any show does nothing.
     */
    private Dialog dialog;
    /**
     * Set by the one- and three-argument constructors and attached to each platform before share;
     * the no-argument constructor leaves it null.
     */
    private PlatformActionListener platformActionListener;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * Only the exact string "0" selects copy-link mode; any other value selects local save, both
     * for the first button's look and for what it does.
     */
    private String isShowSave_ = "0";
    private UMWeb web;
    /**
     * Only the three-argument constructor sets this; it is the view captured when local save runs.
     */
    private NestedScrollView nestedScrollView_;
    public ShareDialog() {
        isShowSave_ = "0";
    }
    public ShareDialog(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }
    public ShareDialog(PlatformActionListener platformActionListener,String isShowSave ,NestedScrollView nestedScrollView) {
        this.platformActionListener = platformActionListener;
        this.isShowSave_ = isShowSave ;
        this.nestedScrollView_ = nestedScrollView;

    }


    public  void setShareContent( String moren){
        shareContent  =moren;
    }
    public void setShareUrl( String url) {
        this.shareUrl  = url;

    }
    public void setShareTitle( String title) {
        this.shareTitle = title;

    }


    /**
     * createView runs only while dialog is null, so the Activity passed to the first show is the
     * one the handlers keep using; the window gravity and size, though, are reapplied on every
     * show.
     */
    public void show(Activity context) {
        if (null == dialog) {
            createView(context);
        }

        Window window = dialog.getWindow();
        if (window != null) {

            // Pins the sheet to the bottom edge and stretches it to full width, while WRAP_CONTENT
            // keeps its height to its contents.
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        VdsAgent.showDialog(dialog);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    private void createView(final  Activity context) {
        View view = View.inflate(context, R.layout.dialog_share, null);
        View view_cancle = view.findViewById(R.id.tv_cancel);
        ImageView img01 = (ImageView) view.findViewById(R.id.img_01);
        TextView tv01 = (TextView) view.findViewById(R.id.tv_01);
        View vCopyLink = view.findViewById(R.id.dialog_share_ll_copy_link);
        View vWechat = view.findViewById(R.id.dialog_share_ll_wechat);
        View vFriendCircle = view.findViewById(R.id.dialog_share_ll_friend_circle);
        View vQQ = view.findViewById(R.id.dialog_share_ll_qq);
        View vWeibo = view.findViewById(R.id.dialog_share_ll_weibo);
        // Picks the icon and label of the first button once, at creation; the click handler checks
        // the same flag again when tapped.
        if(isShowSave_.equals("0")){
            img01.setBackgroundResource(R.drawable.ic_share_link_white);
            tv01.setText("复制链接");
        }else{
            img01.setBackgroundResource(R.drawable.icon_dialog_download);
            tv01.setText("本地保存");
        }

        vCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(isShowSave_.equals("0")){
                    String text;
                    // shareUrl is read at tap time, so a URL set after show is the one copied.
                    text = shareUrl;
                    ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    Toast toast = Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    dialog.dismiss();
                }else{
                    //实现本地保存功能

                    dialog.dismiss();
                    Toast toast = Toast.makeText(context, "正在保存..", Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);
                    // Capture, compress, then save: each ScreenshotUtil call takes the previous
                    // call's bitmap, and the save uses RECEIVER as its scanner type.
                    Bitmap srcBitmap = ScreenshotUtil.shotScrollView(nestedScrollView_);
                    Bitmap desBitmap = ScreenshotUtil.compressImage(srcBitmap);
                    ScreenshotUtil.saveImageToGallery(context, desBitmap, ScreenshotUtil.ScannerType.RECEIVER);
                }

            }
        });
        vWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The install check runs on each tap, so installing the app while the sheet is
                // open is picked up; without it only a toast is shown.
                if(isWeixinAvilible(context)){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // The WeChat, Moments, QQ and Weibo handlers build identical webpage
                    // parameters from the same fields; only the platform name passed to
                    // ShareSDK.getPlatform differs.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareTitle);
                    sp.setTitleUrl(shareUrl); // 标题的超链接
                    sp.setUrl(shareUrl);
                    sp.setText(shareContent);
                    sp.setImageUrl("http://img.example/share_icon.png");
                    Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                    qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行分享
                    qzone.share(sp);

                }else{
                    Toast toast = Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }

            }
        });


        vFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the same isWeixinAvilible check and the same toast as the WeChat button.
                if(isWeixinAvilible(context)){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareTitle);
                    sp.setTitleUrl(shareUrl); // 标题的超链接
                    sp.setUrl(shareUrl);
                    sp.setText(shareContent);
                    sp.setImageUrl("http://img.example/share_icon.png");
                    Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                    qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行分享
                    qzone.share(sp);

                }else{
                    Toast toast = Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }

            }
        });
        vQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Gated by isQQClientAvailable instead, with its own install toast.
                if(isQQClientAvailable(context)){
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareTitle);
                    sp.setTitleUrl(shareUrl); // 标题的超链接
                    sp.setUrl(shareUrl);
                    sp.setText(shareContent);
                    sp.setImageUrl("http://img.example/share_icon.png");
                    Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                    qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行分享
                    qzone.share(sp);

                }else{
                    Toast toast = Toast.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }

            }
        });

        vWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike the other three share buttons, this one has no install check before
                // building the parameters.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(shareUrl); // 标题的超链接
                sp.setUrl(shareUrl);
                sp.setText(shareContent);
                sp.setImageUrl("http://img.example/share_icon.png");
                Platform qzone = ShareSDK.getPlatform(SinaWeibo.NAME);
                qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                // 执行分享
                qzone.share(sp);

            }
        });
        view_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.AppTheme_Dialog_RectDialog);
        dialog.setContentView(view);
    }


    /**
     * Fills the web field from its own arguments, not from shareUrl, shareTitle or shareContent;
     * any exception thrown while building is caught and dropped, so a failure leaves web partly
     * set or unchanged.
     */
    public void initMedia(Context context,String shareUrl,String shareTitle,String shareContent){

        try{
            web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);
            web.setThumb(new UMImage(context,R.drawable.share_icon));
            web.setDescription(shareContent);
        }catch (Exception e){}
    }

    /**
     * Asks PackageManager for every installed package with flags 0 and returns true on the first
     * exact package-name match; a null list or no match returns false.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same scan as isWeixinAvilible, differing only in the package name it compares against.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
