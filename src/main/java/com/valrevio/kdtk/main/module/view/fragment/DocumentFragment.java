package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.module.contract.DocumentContract;
import com.valrevio.kdtk.main.module.presenter.DocumentPresenter;

/**
 * 文档: the document (slides) of a live broadcast or replay, drawn by the CC DocView, with a
 * "no document" text while it is hidden.
 */
public class DocumentFragment extends BaseFragment<DocumentContract.Presenter> implements DocumentContract.View {

    private DocView docView;
    private TextView tvNone;
    /**
     * Kept so showDocView / hideDocView may come before the view exists.
     */
    private boolean isDocShown;

    public static DocumentFragment newInstance() {
        Bundle args = new Bundle();
        DocumentFragment fragment = new DocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DocumentContract.Presenter createPresenter() {
        return new DocumentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        docView = new DocView(getActivity());
        rootView.addView(docView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvNone = new TextView(getActivity());
        tvNone.setText("暂无文档");
        rootView.addView(tvNone, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateDocVisibility();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().listenEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().stopEvent();
    }

    /**
     * The view the live SDK draws the document into; null until the page's view is created.
     */
    public DocView getDocView() {
        return docView;
    }

    public void showDocView() {
        isDocShown = true;
        updateDocVisibility();
    }

    public void hideDocView() {
        isDocShown = false;
        updateDocVisibility();
    }

    private void updateDocVisibility() {
        if (docView != null) {
            docView.setVisibility(isDocShown ? View.VISIBLE : View.INVISIBLE);
            tvNone.setVisibility(isDocShown ? View.GONE : View.VISIBLE);
        }
    }
}
