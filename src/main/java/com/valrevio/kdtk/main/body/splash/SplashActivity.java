/*
 * Shows the launch screen, holds it for a 1.5-second fade that changes nothing visible, and
 * meanwhile asks the presenter for the latest build number. When the fade ends, storage
 * permissions are requested and onStartActivity routes to the guide, the main page or login, but
 * only while requestVersionCode does not exceed the installed versionCode. A newer build, with
 * prompting still enabled, opens the update dialog instead. Its buttons either start the
 * background download service or record the refusal and route at once. The first-launch and
 * update-refusal flags live in shared preferences, so both choices carry over to later launches.
 */
package com.valrevio.kdtk.main.body.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.guide.GuideActivity;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.guide.SystemUtils;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.UpdateVersion;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;
import com.valrevio.kdtk.main.update.DownLoadApkService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SplashActivity extends AppMvpActivity<SplashContract.Presenter>
        implements SplashContract.View{

    /**
     * Names both the asset that is read and the file written under the app's databases directory
     * in copyDBToDatabases.
     */
    private static final String DB_NAME = "citydata.db" ;

    public static void start(Context context) {
        Intent starter = new Intent(context, SplashActivity.class);
        context.startActivity(starter);
    }
    private LinearLayout ll_splash;
    /**
     * Build number from the server reply; it stays 0 until updateUpdate runs, so a fade that ends
     * before the reply is never held back by the version gate.
     */
    private int requestVersionCode = 0;
    /**
     * Replaced in onCreate by the installed build, so the -1 only holds before that.
     */
    private int versionCode = -1 ;            //默认的升级版本号
    private Dialog dialog_update;
    private Dialog dialogHoutai;
    /**
     * Download address from the server reply, handed to DownLoadApkService as the "downloadurl"
     * extra.
     */
    private String downLoadUrl= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ll_splash = (LinearLayout) findViewById(R.id.ll_splash);
        // Set before the version request starts, because updateUpdate compares the server build
        // against this value.
        versionCode = SystemUtils.getAppVersionCode(this);
        getSDFreeSize(this);
        init();
        // Asynchronous; the reply reaches updateUpdate and may come before or after the fade ends,
        // and both orders are handled by the requestVersionCode gate.
        getPresenter().updateVersion();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public SplashContract.Presenter createPresenter() {
        return new SplashPresenter();
    }

    public void init() {
        // Alpha goes from 1.0 to 1.0, so nothing visibly fades; the animation works as a 1500 ms
        // timer whose end starts the routing.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        ll_splash.setAnimation(alphaAnimation);
        alphaAnimation.start();
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both outcomes continue to onStartActivity, so a refusal only costs a toast and
                // the version gate there still applies.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                onStartActivity();
                            }

                            @Override
                            public void onDenied(String permission) {
                                showToast("权限被拒绝,请检查权限");
                                onStartActivity();
                            }
                        }
                );

            }
        });
    }

    /**
     * Routes only when the server build is not newer. For example, with versionCode 12 and a reply
     * of 13 while prompting is enabled, neither branch runs and the update dialog decides instead.
     * A reply of 12 or none at all (still 0) lets it route.
     */
    private void onStartActivity(){
        Boolean isFirstLunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.IS_FIRST_LAUNCH, true);
        if (isFirstLunch) {
            if (requestVersionCode <= versionCode){
                //进入引导页
                GuideActivity.start(SplashActivity.this);
                // Cleared after the guide starts, so the next launch takes the returning-user
                // branch.
                PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.IS_FIRST_LAUNCH, false);
                finish();
            }
        } else {
            if (!isFirstLunch && requestVersionCode <= versionCode) {
                //进入首页
                UserInfo userInfo = UserInfoPref.get(SplashActivity.this);
                // Stored user info means a logged-in user, who goes to the main page with index
                // "0"; otherwise login opens with an empty bundle.
                if (userInfo != null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("index","0");
                    MainPageNewActivity.start(SplashActivity.this,bundle);
                } else {
                    LoginActivity.start(this, new Bundle());
                }
                finish();
            }
        }
    }

    @Override
    public void updateUpdate(UpdateVersion updateVersion) {
        requestVersionCode =updateVersion.getBuild();
        downLoadUrl = updateVersion.getDownloadUrl();
        // Defaults to "true" when the key was never written, so prompting stays on until the user
        // declines once.
        String isCancleUpdate = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.CANCLE_UPTATE, "true");
        // Example: installed 12, server 13, flag "true" shows the dialog and leaves
        // requestVersionCode at 13, which blocks onStartActivity. With the flag "false", the else
        // branch clamps it to 12.
        if ("true".equals(isCancleUpdate)){
            if (requestVersionCode>versionCode){
                showUpdateDialog();
            }
        }else {
            // The user declined an update before: the newer build no longer holds the launch, and
            // the timer's onStartActivity routes it once.
            requestVersionCode = Math.min(requestVersionCode, versionCode);
        }
    }

    public void showUpdateDialog(){
        dialog_update = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_quit_show, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        Button sure = (Button) view.findViewById(R.id.sure);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        tvTitle.setText("检测新的更新，是否更新？");
        sure.setText("立即更新");
        cancle.setText("暂不更新");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Accepting leads straight to the background-download dialog; routing waits for
                // that dialog's permission result.
                dialog_update.dismiss();
                showUpdateHouTaiDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Persisting "false" makes later launches skip the update prompt and route as
                // onStartActivity decides (see updateUpdate).
                PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.CANCLE_UPTATE, "false");
                dialog_update.dismiss();
                // Routes directly, without the version gate that would still block on the newer
                // build, using the same guide, main page and login branches as onStartActivity.
                Boolean isFirstLunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.IS_FIRST_LAUNCH, true);
                if (isFirstLunch) {
                    //进入引导页
                    GuideActivity.start(SplashActivity.this);
                    PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                            SPConstants.IS_FIRST_LAUNCH, false);
                    finish();
                } else if (!isFirstLunch) {
                    //进入首页
                    if (UserInfoPref.get(SplashActivity.this) != null) {
                        Bundle bundle=new Bundle();
                        bundle.putString("index","0");
                        MainPageNewActivity.start(SplashActivity.this, bundle);
                    } else {
                        LoginActivity.start(SplashActivity.this, new Bundle());
                    }
                    finish();
                }
            }
        });
        dialog_update.setContentView(view);
        if(dialog_update instanceof Dialog){
            VdsAgent.showDialog(dialog_update);
        }else{
            dialog_update.show();
        }
    }

    public void showUpdateHouTaiDialog(){
        dialogHoutai = new Dialog(this, R.style.Mydialog);
        View houtai_view = View.inflate(this, R.layout.dialog_houtai_update, null);
        Button sure = (Button) houtai_view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialogHoutai.dismiss();
                // The download starts only once write permission is granted.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                showToast("转到后台下载");
                                Intent intent=new Intent(SplashActivity.this, DownLoadApkService.class);
                                intent.putExtra("downloadurl",downLoadUrl);
                                startService(intent);
                                // Lowering the server build to the installed one lets the version
                                // gate in onStartActivity pass, so the app moves on while the
                                // download runs; for example, 13 and 12 give 12.
                                requestVersionCode = Math.min(requestVersionCode, versionCode);
                                onStartActivity();
                            }

                            @Override
                            public void onDenied(String permission) {
                                showToast("权限被拒绝");
                                // Routes past the version gate like the decline button, but
                                // CANCLE_UPTATE is not written, so the next launch prompts again.
                                Boolean isFirstLunch = PreferenceHelper.readBoolean(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                        SPConstants.IS_FIRST_LAUNCH, true);
                                if (isFirstLunch) {
                                    //进入引导页
                                    GuideActivity.start(SplashActivity.this);
                                    PreferenceHelper.write(SplashActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                                            SPConstants.IS_FIRST_LAUNCH, false);
                                    finish();
                                } else if (!isFirstLunch) {
                                    //进入首页
                                    if (UserInfoPref.get(SplashActivity.this) != null) {
                                        Bundle bundle=new Bundle();
                                        bundle.putString("index","0");
                                        MainPageNewActivity.start(SplashActivity.this, bundle);
                                    } else {
                                        LoginActivity.start(SplashActivity.this, new Bundle());
                                    }
                                    finish();
                                }
                            }
                        }
                );

            }
        });
        dialogHoutai.setContentView(houtai_view);
        if(dialogHoutai instanceof Dialog){
            VdsAgent.showDialog(dialogHoutai);
        }else{
            dialogHoutai.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults){
        // Forwards the system result to the permissions library so the pending
        // PermissionsResultAction callbacks (onGranted/onDenied) in this class are invoked.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions,grantResults);
    }

    /**
     * 拷贝assets下的数据库
     */
    public void copyDBToDatabases() {
        //获取外部存储
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        // Without package info no data directory is known, so only a toast is shown and nothing is
        // copied.
        PackageInfo packInfo = getAppInfo();
        if (packInfo != null) {
            // Target is the app's private data directory plus "databases/".
            String DB_PATH = packInfo.applicationInfo.dataDir + "/databases/";
            try {
                InputStream myInput;
                String outFileName = DB_PATH + DB_NAME;

                //判断文件是否存在，不存在则创建文件夹
                File file = new File(DB_PATH);
                if (!file.mkdirs()) {
                    file.mkdirs();
                }
                File dbf = new File(outFileName);
                // An existing file is left as is, so the asset is copied at most once per install.
                if (dbf.exists())
                {
                    ToastUtil.ShortToast("文件已存在", true);
                } else if (!dbf.exists()) {
                    myInput = this.getApplicationContext().getAssets()
                            .open(DB_NAME);
                    OutputStream myOutput = new FileOutputStream(outFileName);
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at end of stream, ending the loop; each pass writes only the
                    // bytes actually read into the 1024-byte buffer.
                    while ((length = myInput.read(buffer)) > 0)
                    {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.ShortToast("无法获取数据库位置", true);
        }

    }

    /**
     * 获取应用的配置信息
     *
     * @return app的信息
     */
    private PackageInfo getAppInfo() {
        PackageManager packMan = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 request basic info only; on NameNotFoundException the null from the line
            // above is returned to the caller.
            packInfo = packMan.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packInfo;
    }

    /**
     * Recursively removes everything under root but never root itself.
     */
    static void deleteAllFiles(java.io.File root) {
        // listFiles returns null for a plain file or on an I/O error, so the recursive call on a
        // file at the else branch returns at once before that file is deleted.
        java.io.File files[] = root.listFiles();
        if (files != null)
            for (java.io.File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        // delete reports failure by returning false, which is not checked, so a
                        // file that cannot be removed is skipped silently.
                        f.delete();
                    }catch (Exception e){
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        }catch (Exception e){
                        }
                    }
                }
            }
    }
}
