/*
 * Runs the settings screen. Rows open an app-market search, show "about us" or the user agreement,
 * open feedback, or clear the cache. About and agreement ask the presenter for content, and
 * updateAppContent opens PdfActivity with its URL and the title saved in title_ at click time.
 * Cache clearing runs on a worker thread, and its callbacks post delayed messages to a main-thread
 * Handler, which closes the progress dialog, shows a toast and refreshes the size. onResume
 * displays the current cache size; onDestroy drops pending messages and closes the dialog.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.inter.ClearCacheListener;
import com.valrevio.kdtk.core.util.CleanMessageUtil;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.module.contract.SettingContract;
import com.valrevio.kdtk.main.module.presenter.SettingPresenter;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class SettingActivity extends AppMvpActivity<SettingContract.Presenter> implements SettingContract.View, View.OnClickListener {


    private ImageView rlLeftBack;
    private TextView tvTitle;
    private View rlGoMarket;
    private View rlAboutUs;
    private View rlContract;
    private View rlAdvice;
    private View rlClearCache;
    private TextView tvCacheSize;
    private ProgressDialog progressDialog;
    /**
     * Written on click and read later in updateAppContent, so the title shown is the one from the
     * most recent about or agreement click.
     */
    private String title_;

    public static void start(Context context){
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        View topBar=findViewById(R.id.include_topbar_ll);
        setImmersionBar(topBar).statusBarDarkFont(true,0.2f).init();
        initView();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);
        rlGoMarket =findViewById(R.id.rl_go_market);
        rlAboutUs = findViewById(R.id.rl_about_us);
        rlContract = findViewById(R.id.rl_contract);
        rlAdvice = findViewById(R.id.rl_advice);
        rlClearCache=findViewById(R.id.rl_clear_cache);
        tvCacheSize=(TextView) findViewById(R.id.tv_cache_size);
        tvTitle.setText("设置");
        rlLeftBack.setOnClickListener(this);
        rlGoMarket.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlContract.setOnClickListener(this);
        rlAdvice.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
    }

    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                finish();
                break;
            case R.id.rl_go_market:
                try {
                    // If no installed app can handle the market URI, startActivity throws, and the
                    // catch shows a toast instead of crashing.
                    Intent i=new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://search?q=民师题库"));
                    startActivity(i);
                } catch (Exception e) {
                    showToast("您的手机没有安装Android 应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.rl_about_us:
                title_ ="关于我们";
                // The title is set before the request because updateAppContent reads it when the
                // content comes back; the about row passes 3 and the agreement row passes 4.
                getPresenter().updateAppContent(3);
                break;
            case R.id.rl_contract:
                title_ ="用户协议";
                getPresenter().updateAppContent(4);
                break;
            case R.id.rl_advice:
                Bundle bundle=new Bundle();
                bundle.putString("type", "1");
                OpinionBackActivity.start(this,bundle);
                break;
            case R.id.rl_clear_cache:
                //清除缓存
                showProgressDialog("正在清空缓存");
                // Clearing runs off the main thread, and results come back through the handler
                // messages.
                new Thread(new clearCache()).start();
                break;
            default:
                break;
        }
    }

    public void  showProgressDialog(java.lang.String msg){
        // Each call builds a new dialog and keeps only the newest in progressDialog; cancelable
        // means the back key can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    public  void hideProgressDialog(){
        // The null check lets onDestroy call this even when no clearing was ever started.
        if(progressDialog!=null)
        progressDialog.dismiss();
    }
    @Override
    public void updateAppContent(AppContent appContent) {
        // A null result opens nothing; otherwise the content string goes to PdfActivity as "url"
        // with id -1.
        if (appContent!=null){
            Bundle bundle = new Bundle();
            bundle.putString("url", appContent.getContent());
            bundle.putString("title",title_);
            bundle.putInt("id", -1);
            PdfActivity.start(this,bundle);
        }
    }


    /**
     * This Handler is built on the main thread, so handleMessage runs there and may touch views.
     * what == 0 reports success and what == 1 reports failure.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideProgressDialog();
                    ToastUtil.ShortToast("清空缓存成功",false);
                    try {
                        // After a successful clear the size is recomputed; if that throws, the
                        // label keeps its old text.
                        tvCacheSize.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    hideProgressDialog();
                    ToastUtil.ShortToast("清空缓存失败",false);
                    break;
            }
        }
    };


    /**
     * Runs on the worker thread started in onClick, so it must not touch views; results go through
     * the handler.
     */
    class clearCache implements  Runnable{

        @Override
        public void run() {
            CleanMessageUtil.clearAllCache(SettingActivity.this, new ClearCacheListener() {
                @Override
                public void clearCacheSuccess() {
                    try {
                        String cacheSize = CleanMessageUtil.getTotalCacheSize(SettingActivity.this);
                        // The success message is posted only when the recomputed size text starts
                        // with "0" (such as "0.0MB"); any other size, or an exception here, posts
                        // nothing.
                        if (cacheSize.startsWith("0")){
                            // The one-second delay postpones closing the dialog, and the Handler
                            // delivers it on the main thread whatever thread this callback runs
                            // on.
                            handler.sendEmptyMessageDelayed(0,1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void clearCacheFailed() {
                    // A failure posts message 1, so the dialog closes and a failure toast shows.
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            });
        }
    }

     /**
      * Refreshed on every resume, so the label updates after returning from other screens; if
      * measuring fails it shows "0.0MB".
      */
     @Override
    protected void onResume() {
        super.onResume();
         try {
             String cacheSize = CleanMessageUtil.getTotalCacheSize(SettingActivity.this);
             tvCacheSize.setText(cacheSize);
         } catch (Exception e) {
             e.printStackTrace();
             tvCacheSize.setText("0.0MB");
         }
     }

    @Override
    protected void onDestroy() {
        // Removing queued messages stops a delayed cache message from reaching views after the
        // activity is destroyed, and dismissing the dialog keeps its window from outliving the
        // activity.
        handler.removeCallbacksAndMessages(null);
        hideProgressDialog();
        super.onDestroy();
     }


}
