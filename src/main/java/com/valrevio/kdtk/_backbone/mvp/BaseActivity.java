package com.valrevio.kdtk._backbone.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevio.kdtk.core.util.ToastUtil;

/**
 * MVP activity base: creates its presenter in onCreate and attaches itself as the view; detaches
 * it in onDestroy. Also the screen side of BaseContract.View (toast, loading dialog).
 */
public abstract class BaseActivity<P extends BaseContract.Presenter> extends AppCompatActivity
        implements BaseContract.View {

    private P presenter;
    private Dialog loadingDialog;

    /**
     * May return null for a screen without a presenter.
     */
    public abstract P createPresenter();

    /**
     * Stays set after onDestroy (detached), so code after super.onDestroy() can still reach it.
     */
    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this, "加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Closes the loading dialog; the flag (always false in this app) changes nothing.
     */
    @Override
    public void hideLoadingView(boolean b) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * A not yet shown loading dialog: a spinner, with msg under it unless msg is empty. Back
     * closes it, a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(context);
            textView.setText(msg);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
