/*
 * Downloads a PDF from a url given in the extras and shows it in a PDFView with horizontal paging,
 * annotation rendering and a DefaultScrollHandle. onCreate reads pdfUrl and title, shows the
 * loading dialog and starts the download at once, with no presenter call and no permission
 * request. downvoice writes cacheDir/temp/ios.pdf and posts message 7 or 8 to mHandler, which
 * dismisses the dialog and then displays the file or shows an error toast. The PdfContract.View
 * and page callbacks have empty bodies here, so the page counter keeps whatever the layout sets.
 */
package com.valrevio.kdtk.main.body.question.pdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * description:下载并展示pdf
 */

public class ResorsePdfActivity extends AppMvpActivity<PdfContract.Presenter> implements View.OnClickListener, PdfContract
        .View, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = PdfActivity.class.getSimpleName();

    private PDFView pdfView;
    private TextView tvSubscript;
    private RelativeLayout rlRight;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private  Dialog dialogLoding;

    private String pdfName;
    private Dialog dialog_buy;
    /**
     * Set in onDestroy so that messages a download thread posts after the screen is gone are
     * ignored rather than touching the dismissed dialog.
     */
    private boolean destroyed = false;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs where views and dialogs may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 7:
                    dialogLoding.dismiss();
                    // This path must match the one downvoice writes. PdfActivity uses the same
                    // path, so whichever screen downloaded last owns the file.
                    pdfName= getCacheDir()+"/temp/ios"+".pdf";
                    display(pdfName);
                    break;
                case 8:
                    dialogLoding.dismiss();
                    showToast("下载出错...");
                    break;
            }
        }
    };
    private boolean isBuy = false;
    private int id_ = 0;
    private String title = "";

    /**
     * Expects the bundle to carry the String extras pdfUrl and title; the whole bundle is copied
     * into the intent.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, ResorsePdfActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_note_pdf);
        initView();
        View toolbar = findViewById(R.id.title_backround);
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
      dialogLoding = createLoadingDialog(this, "");
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is downloaded and the dialog stays hidden.
        if (bundle != null) {
            pdfUrl = bundle.getString("pdfUrl");
            title = bundle.getString("title");
            tvTitle.setText(title);
            // dialogLoding is declared as Dialog, so for any non-null value the instanceof test
            // holds and VdsAgent.showDialog is the call that runs.
            if (!(dialogLoding instanceof Dialog)) {
                dialogLoding.show();
            } else {
                VdsAgent.showDialog(dialogLoding);
            }
            // The outer thread only calls downvoice, which starts a second thread for the
            // transfer.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    downvoice(pdfUrl);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set first and queued messages are cleared next; messages posted afterwards
        // by a still-running download are dropped by the flag.
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        tvSubscript = (TextView) findViewById(R.id.text);
        rlBack.setOnClickListener(this);
    }

    /**
     * Opens the file from page 0 with horizontal swiping, annotation rendering, a
     * DefaultScrollHandle and spacing 10, after creating the temp directory if it is absent.
     */
    private void display(String assetFileName) {
        String dirPath = getCacheDir()+"/temp";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
           File newFile=new File(assetFileName);
        pdfView.fromFile(newFile)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .swipeHorizontal(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();

    }


    @Override
    public PdfContract.Presenter createPresenter() {
        // The presenter is created for the MVP base class, but this screen makes no requests
        // through it.
        return new PdfPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                finish();
                break;

        }
    }


    /**
     * Same download as PdfActivity.downvoice: it writes cacheDir/temp/ios.pdf and replaces any
     * earlier file, so both screens share one cached file. Message 8 is sent when external
     * storage is not mounted.
     */
    private void downvoice(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String sdcard = "";
                // The storage state only gates the download; the bytes go to the internal cache
                // directory.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    sdcard = getCacheDir()+"/temp";
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream output = null;
                    try {
                        URL fileUrl = new URL(url);
                        conn = (HttpURLConnection)HttpInstrumentation.openConnection(fileUrl.openConnection());
                        is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        String fileName = "ios"+".pdf";
                        File dir = new File(sdcard);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(sdcard, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        output = new FileOutputStream(file);
                        // Each write uses only the len bytes just read, so a final short read is
                        // written without leftover buffer bytes.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = bis.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                        }
                        output.flush();
                        output.close();
                        is.close();
                        // Message 7 follows the flush and close, so mHandler opens a fully written
                        // file.
                        Message msg = new Message();
                        msg.what = 7;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Message msg = new Message();
                        msg.what = 8;
                        mHandler.sendMessage(msg);
                    } finally {
                        // Runs on both success and failure; closing an already closed stream has
                        // no effect.
                        closeQuietly(output);
                        closeQuietly(is);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Closes a possibly null stream and prints any IOException, so cleanup cannot replace the
     * outcome already posted.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void updateNote(final NoteModel noteModel) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }
   /**
    * Set from the pdfUrl extra in onCreate and read by the download thread.
    */
   String pdfUrl="";
    @Override
    public void onPageError(int page, Throwable t) {
    }
}
