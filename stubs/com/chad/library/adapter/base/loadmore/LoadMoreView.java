/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore), not served: the
 * last row a BaseQuickAdapter shows while load-more is on, with a "loading" and a "failed" state. */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Describes the load-more row: its layout and, inside it, the view shown while loading and the
 * one shown after a failure (tapping the row then asks again).
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the view that matches the current status. */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(mLoadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(mLoadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();
}
