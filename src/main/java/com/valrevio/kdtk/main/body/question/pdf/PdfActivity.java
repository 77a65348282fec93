/*
 * Shows a note as a PDF by downloading it over HTTP into the app cache and opening it in a PDFView
 * that pages horizontally and shows a page counter. onCreate reads id and title from the extras.
 * An id of -1 means the extras carry a direct url; any other id asks PdfPresenter.requeestNote for
 * the note, and the reply arrives in updateNote. Both routes request storage permissions and then
 * call downvoice, which writes cacheDir/temp/ios.pdf and posts message 7 or 8 to mHandler. On the
 * main thread, mHandler hides the loading dialog and then either displays the file or shows an
 * error toast.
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

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.StringUtils;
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

public class PdfActivity extends AppMvpActivity<PdfContract.Presenter> implements View.OnClickListener, PdfContract
        .View, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = PdfActivity.class.getSimpleName();

    private PDFView pdfView;
    private TextView tvSubscript;
    private RelativeLayout rlRight;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    /**
     * Created in onCreate and shown before each download. It is dismissed by mHandler or by a
     * permission denial, so every path that shows it has to end in one of those.
     */
    private Dialog dialogLoding;

    private String pdfName;
    private Dialog dialog_buy;
    /**
     * Download threads can still post after the activity is gone, so this flag, set in onDestroy,
     * makes handleMessage drop those messages instead of touching the dismissed dialog.
     */
    private boolean destroyed = false;
    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it is
     * bound to the main looper and handleMessage may touch views and dialogs.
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
                    // The path is rebuilt here rather than carried in the message, so it must
                    // match the directory and name that downvoice writes.
                    pdfName = getCacheDir() + "/temp/ios" + ".pdf";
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
     * The caller's bundle is copied into the intent. onCreate expects an int id and a String
     * title, plus a String url when id is -1.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, PdfActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_note_pdf);
        initView();
        View toolbar = findViewById(R.id.title_backround);
        // Applies the immersion bar to the title background with dark status-bar text;
        // isImmersionBarEnabled returns true for this screen.
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // The dialog must exist before the extras are read, because both the direct-url branch and
        // updateNote show it.
        dialogLoding = createLoadingDialog(this, "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when id is absent, which takes the presenter branch below.
            id_ = bundle.getInt("id");
            title = bundle.getString("title");
            tvTitle.setText(title);
            // Example: extras with id -1 and a url skip the note-detail request and download that
            // url directly, while extras with id 42 call requeestNote(42) instead.
            if (id_ == -1) {
                downloadUrl = bundle.getString("url");
                // An empty url only shows a toast; no dialog is shown and nothing is downloaded.
                if (StringUtils.isEmpty(downloadUrl)) {
                    showToast("笔记内容为空");
                } else {
                    // dialogLoding is declared as Dialog, so for any non-null value the instanceof
                    // test holds and VdsAgent.showDialog is the call that runs.
                    if (!(dialogLoding instanceof Dialog)) {
                        dialogLoding.show();
                    } else {
                        VdsAgent.showDialog(dialogLoding);
                    }
                    // The permission request is made from a new thread; on grant it calls
                    // downvoice, which starts a further thread for the transfer.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PdfActivity
                                            .this,
                                    new String[]{
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    }, new PermissionsResultAction() {
                                        @Override
                                        public void onGranted() {
                                            downvoice(downloadUrl);
                                        }

                                        @Override
                                        public void onDenied(String permission) {
                                            // A denial has to dismiss the dialog here, since no
                                            // download message will arrive to do it.
                                            dialogLoding.dismiss();
                                            showToast("权限被拒绝，下载失败");
                                        }
                                    });
                        }
                    }).start();
                }
            } else {
                getPresenter().requeestNote(id_);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The flag is set before queued messages are cleared, so a message that a still-running
        // download posts afterwards is also ignored.
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        tvSubscript = (TextView) findViewById(R.id.text);
        rlBack.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Opens the given file in pdfView from page 0, with horizontal swiping, spacing 10, no
     * annotation rendering and no scroll handle; this activity gets the page-change, load and
     * page-error callbacks. The temp directory is created first if it is absent.
     */
    private void display(String assetFileName) {
        String dirPath = getCacheDir() + "/temp";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File newFile = new File(assetFileName);
        pdfView.fromFile(newFile).defaultPage(0).onPageChange(this).swipeHorizontal(true).enableAnnotationRendering
                (false).onLoad(this).scrollHandle(null).spacing(10).onPageError(this).load();

    }


    @Override
    public PdfContract.Presenter createPresenter() {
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
     * Downloads url into cacheDir/temp/ios.pdf on a new thread and reports back through mHandler:
     * 7 on success, 8 on any exception. If external storage is not mounted, nothing is downloaded
     * and 8 is sent.
     */
    private void downvoice(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The storage check only gates the download; the file itself goes into the
                // internal cache directory.
                String sdcard = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    sdcard = getCacheDir() + "/temp";
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream output = null;
                    try {
                        URL fileUrl = new URL(url);
                        conn = (HttpURLConnection) HttpInstrumentation.openConnection(fileUrl
                                .openConnection());
                        is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        String fileName = "ios" + ".pdf";
                        File dir = new File(sdcard);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(sdcard, fileName);
                        // Any earlier ios.pdf is deleted and recreated, so each download replaces
                        // the previous note's file.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        output = new FileOutputStream(file);
                        // Each write uses only the len bytes just read. For example, if reads of a
                        // 2500-byte file return 1024, 1024 and 452 bytes, the last write is 452
                        // bytes with no stale buffer contents.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = bis.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                        }
                        output.flush();
                        output.close();
                        is.close();
                        // Message 7 is sent only after the stream is flushed and closed, so
                        // display opens a fully written file.
                        Message msg = new Message();
                        msg.what = 7;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Message msg = new Message();
                        msg.what = 8;
                        mHandler.sendMessage(msg);
                    } finally {
                        // Runs on both paths; on success the streams are already closed, and by
                        // the Closeable contract a second close has no effect.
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
     * Closes a stream that may be null and prints, rather than rethrows, any IOException, so
     * cleanup in finally cannot replace the result already posted.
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
        // A null note shows a toast only; no dialog or download starts.
        if (noteModel == null) {
            showToast("笔记内容为空");
        } else {
            if (!(dialogLoding instanceof Dialog)) {
                dialogLoding.show();
            } else {
                VdsAgent.showDialog(dialogLoding);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PdfActivity.this, new
                                    String[]{
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    // The download url comes from the note the presenter returned.
                                    downvoice(noteModel.getDownloadUrl());
                                }

                                @Override
                                public void onDenied(String permission) {
                                    dialogLoding.dismiss();
                                    showToast("权限被拒绝，下载失败");
                                }
                            });
                }
            }).start();
        }
    }

    private String typeView = "0";

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages start at zero, so page 0 of 12 shows as 1/12.
        tvSubscript.setText(String.valueOf((page + 1) + "/" + pageCount));
    }

    /**
     * Set in onCreate for the id -1 route and read when permission is granted; it starts empty.
     */
    private String downloadUrl = "";

    @Override
    public void onPageError(int page, Throwable t) {
    }
}
