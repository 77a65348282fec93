/*
 * Shows the About screen. It displays the installed version name, and its rows open web pages for
 * the about and FAQ content, the feedback screen, an app-market search and an update check. All
 * clicks go through one onClick switch. The update row asks AboutUsPresenter for the latest
 * release, which calls back updateVersion. A newer build opens a confirm dialog, then a second
 * dialog whose button starts DownLoadApkService with the saved download URL. If external-storage
 * write permission is missing, that button asks for it first, and onRequestPermissionsResult
 * finishes the download path.
 */
package com.valrevio.kdtk.main.body.personal.about;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.guide.SystemUtils;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.update.DownLoadApkService;

public class AboutUsActivity extends AppMvpActivity<AboutUsContract.Presenter> implements AboutUsContract.View ,View.OnClickListener{

    private RelativeLayout rlLeftBack;
    private TextView tvTitle;
    private RelativeLayout rl_update;
    private TextView tv_version;
    private ImageView img_update_potions;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_good_commit;
    private RelativeLayout rl_yjfk;
    private RelativeLayout rl_common_question;
    /**
     * Installed version code, read in initView and -1 until then; updateVersion compares it with
     * the server's build number.
     */
    private int versionCode = -1;
    /**
     * Set by updateVersion and read later by the download button and the permission callback, so
     * an update result must arrive before either runs; it defaults to empty.
     */
    private String downLoadUrl = "";
    /**
     * Both dialogs are kept in fields so that their own button listeners can dismiss them.
     */
    private Dialog dialog_update;
    private Dialog dialogHoutai;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    public void initView(){
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        tv_version= (TextView)findViewById(R.id.tv_version);
        img_update_potions = (ImageView) findViewById(R.id.img_update_potions);
        rl_about_us= (RelativeLayout)findViewById(R.id.rl_about_us);
        rl_good_commit= (RelativeLayout)findViewById(R.id.rl_good_commit);
        rl_yjfk= (RelativeLayout)findViewById(R.id.rl_yjfk);
        rl_common_question= (RelativeLayout)findViewById(R.id.rl_common_question);

        tvTitle.setText("关于");
        rlLeftBack.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_good_commit.setOnClickListener(this);
        rl_yjfk.setOnClickListener(this);
        rl_common_question.setOnClickListener(this);

        tv_version.setText(SystemUtils.getAppVersion(this));

        // Read here at creation, so the value is ready before any update-check result can come
        // back.
        versionCode  = SystemUtils.getAppVersionCode(this);
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is built on every click, but only the feedback case fills and uses it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_about_us:
                WebViewActivity.start(this,"关于我们", Constants.net_url+"/about","2");
                break;
            case R.id.rl_update:
                getPresenter().checkUpdate();
                break;
            case R.id.rl_good_commit:
                try {
                    Intent i = new Intent("android.intent.action.VIEW");
                    i.setData(Uri.parse("market://search?q=民师题库"));
                    startActivity(i);
                } catch (Exception e) {
                    showToast("您的手机没有安装Android 应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.rl_yjfk:
                bundle.putString("type","1");
                OpinionBackActivity.start(this,bundle);
                break;
            case R.id.rl_common_question:
                WebViewActivity.start(this,"常见问题",Constants.net_url+"/faq","2");
                break;
            default:
        }
    }

    @Override
    public AboutUsContract.Presenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void updateVersion(UpdateVersion updateVersion) {
        // The URL is stored even when no update is offered.
        downLoadUrl = updateVersion.getDownloadUrl();
        // Example: installed versionCode 12 and server build 12 give the "already latest" toast,
        // while build 13 opens the update dialog.
        if(updateVersion.getBuild()<=versionCode){
            showToast("已是最新版本");
        }else{
            showUpdateDialog();
        }
    }


    public void showUpdateDialog() {
        // Each call builds a new Dialog from the shared confirm layout and fills its title, sure
        // and cancle views with update text.
        dialog_update = new Dialog(AboutUsActivity.this, R.style.Mydialog);
        View view = View.inflate(AboutUsActivity.this, R.layout.dialog_quit_show, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        Button sure = (Button)view.findViewById(R.id.sure);
        Button cancle = (Button)view.findViewById(R.id.cancle);
        tvTitle.setText("检测新的更新，是否更新？");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes this dialog and chains to the background-download dialog; cancel
                // only closes it.
                dialog_update.dismiss();
                showUpdateHouTaiDialog();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_update.dismiss();
            }
        });
        dialog_update.setContentView(view);
        dialog_update.show();
    }

    public void showUpdateHouTaiDialog(){
        dialogHoutai = new Dialog(AboutUsActivity.this, R.style.Mydialog);
        View view = View.inflate(AboutUsActivity.this, R.layout.dialog_houtai_update, null);
        Button sure = (Button)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHoutai.dismiss();
                // With write permission already granted the download starts at once; otherwise
                // permission is requested and the download resumes in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    showToast("转到后台下载");
                    Intent serviceIntent = new Intent(AboutUsActivity.this, DownLoadApkService.class);
                    serviceIntent.putExtra("downloadurl", downLoadUrl);
                    startService(serviceIntent);

                } else {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(AboutUsActivity.this, mPermissionList, 123);
                }

            }
        });
        dialogHoutai.setContentView(view);
        dialogHoutai.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested; an
        // empty array, as from a cancelled request, falls through to the denied toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showToast("转入后台下载中...");
            Intent serviceIntent = new Intent(this, DownLoadApkService.class);
            serviceIntent.putExtra("downloadurl", downLoadUrl);
            startService(serviceIntent);
        }else{
            showToast("权限被拒绝");
        }
    }
}
