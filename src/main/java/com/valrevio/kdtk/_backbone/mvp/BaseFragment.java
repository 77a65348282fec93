package com.valrevio.kdtk._backbone.mvp;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrevio.kdtk.core.util.ToastUtil;

/**
 * MVP fragment base: creates its presenter in onCreate and attaches itself as the view; detaches
 * it in onDestroy. Toasts and the loading dialog use the host activity.
 */
public abstract class BaseFragment<P extends BaseContract.Presenter> extends Fragment
        implements BaseContract.View {

    private P presenter;
    private Dialog loadingDialog;

    /**
     * May return null for a page without a presenter.
     */
    public abstract P createPresenter();

    /**
     * Stays set after onDestroy (detached), so code after super.onDestroy() can still reach it.
     */
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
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
            loadingDialog = BaseActivity.createLoadingDialog(getActivity(), "加载中...");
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
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }
}
