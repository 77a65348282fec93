/*
 * An abstract adapter that adds three optional features to a subclass's plain rows:
 * pull-to-refresh through PtrFrameLayout, an empty-state view, and a load-more footer. Subclasses
 * implement the plain create, bind and count methods. Once enableLoadMore sets the load action,
 * one extra footer row is appended with view type TYPE_LOAD_MORE. The flags isRefreshing and
 * isLoadingMore keep a refresh and a load-more from starting together. refreshComplete and
 * loadMoreComplete clear those flags after a 100 ms delay on the main looper, and loadMoreComplete
 * also rebinds the footer.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * {@link RecyclerView.Adapter}
 * <p>
 * 接入步骤：
 * 1. 创建{@link RecyclerView}adapter继承此类
 * 注意：
 * 1.如果需要使用PtrFrameLayout，调用enablePtr(PtrFrameLayout ptr, Action1<PtrFrameLayout> onRefreshBeginAction)方法
 * 2.如果需要使用上拉加载更多功能，在外部启用，调用enableLoadMore(RecyclerView recycler, Action0 loadMoreAction)方法打开该功能
 */
public abstract class LoadMoreRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PtrHandler {

    /**
     * Reserved for the footer. getPlainItemViewType must never return this value, or a plain row
     * would be inflated as a footer.
     */
    public static final int TYPE_LOAD_MORE = 424242;

    private PtrFrameLayout ptr;
    private Action1<PtrFrameLayout> onRefreshBeginAction;

    private Action0 onLoadMoreAction;

    private View emptyView;

    private boolean isRefreshing = false;
    private boolean isFooter = false;
    private boolean isLoadingMore = false;
    /**
     * Starts true and is cleared by loadMoreComplete(false). Only onRefreshBegin sets it back to
     * true.
     */
    private boolean hasMore = true;
    /**
     * When true, the footer shows noneMsg_ instead of the built-in no-more text.
     */
    private boolean isSetNoMoreView = false;
    private String noneMsg_ = "";

    @LayoutRes
    private int loadStatusLayout;

    @IdRes
    private int loadingViewId, noMoreViewId;

    public void enablePtr(PtrFrameLayout ptr, Action1<PtrFrameLayout> onRefreshBeginAction) {
        // Either field being set counts as already enabled, so a second call throws.
        if (this.ptr != null || this.onRefreshBeginAction != null)
            throw new IllegalStateException("enablePtr() must not be called multiple times.");

        this.onRefreshBeginAction = onRefreshBeginAction;
        this.ptr = ptr;
        // Registering this adapter as the handler makes the PtrFrameLayout ask checkCanDoRefresh
        // and call onRefreshBegin.
        this.ptr.setPtrHandler(this);
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh is refused when no action is set, while a refresh or a load-more is already in
        // progress, or when the content is not scrolled to its top.
        return onRefreshBeginAction != null && !isRefreshing && !isLoadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // The flag is set before the action runs, so scrolling cannot start a load-more during the
        // refresh.
        isRefreshing = true;
        if (onRefreshBeginAction != null)
            onRefreshBeginAction.call(frame);
        // A refresh resets hasMore and rebinds the last row, which is the footer, so a previous
        // no-more state goes back to hidden.
        if (onLoadMoreAction != null) {
            hasMore = true;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void refreshComplete() {
        // isRefreshing stays true until this delayed task runs 100 ms later, so both a new refresh
        // and a scroll-triggered load-more stay blocked until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isRefreshing = false;
            if (ptr != null) {
                ptr.refreshComplete();
            }
        }, 100);
    }

    private void checkEmptiness() {
        if (emptyView != null) {
            // Counts only plain items, so the footer row does not stop the empty view from
            // showing.
            boolean isEmpty = getPlainItemCount() == 0;
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public void enableEmptyView(View emptyView) {
        if (this.emptyView != null)
            throw new IllegalStateException("enableEmptyView() must not be called multiple times.");

        this.emptyView = emptyView;
        // The observer reacts only to notifications made after registration. Visibility is
        // therefore not updated until the next data change.
        registerAdapterDataObserver(new EmptyViewObserver(this::checkEmptiness));
    }

    public void enableLoadMore(RecyclerView recycler, Action0 loadMoreAction) {
        enableLoadMore(recycler, loadMoreAction, R.layout.footer_load_more, R.id.footer_load_more_area_loading, R.id.footer_load_more_tv_no_more);
    }

    /**
     * Setting onLoadMoreAction also turns on the footer row, which adds one to getItemCount.
     */
    public void enableLoadMore(RecyclerView recycler, Action0 loadMoreAction, @LayoutRes int loadStatusLayout, @IdRes int loadingViewId, @IdRes int noMoreViewId) {
        onLoadMoreAction = loadMoreAction;
        this.loadStatusLayout = loadStatusLayout;
        this.loadingViewId = loadingViewId;
        this.noMoreViewId = noMoreViewId;

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null) {
                    // The threshold is checked only when loading is enabled, more data is
                    // expected, and neither a load-more nor a refresh is running.
                    if (onLoadMoreAction != null && hasMore && !isLoadingMore && !isRefreshing) {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        // The check runs inside the scroll callback, so any other layout manager
                        // throws on the first qualifying scroll. GridLayoutManager passes because
                        // it extends LinearLayoutManager.
                        if (!(lm instanceof LinearLayoutManager)) {
                            throw new IllegalStateException("LoadMoreRecyclerAdapter supports only LinearLayoutManager");
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                        int itemCount = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // For example, 9 plain rows plus the footer make itemCount 10. When the
                        // last visible position reaches 8, 10 <= 8 + 2 holds and loading starts.
                        // Lists of two rows or fewer never trigger.
                        if (itemCount > 2 && itemCount <= lastVisibleItemPosition + 2) {
                            // The flag is set immediately, not in the posted task, so further
                            // scroll events before that task runs cannot queue a second load.
                            isLoadingMore = true;
                            // Posting runs the action and the footer notification after the
                            // current scroll callback returns, not while RecyclerView is in the
                            // middle of scrolling.
                            recycler.post(() -> {
                                onLoadMoreAction.call();
                                isLoadingMore = true;
                                // Rebinding the footer while isLoadingMore is true shows the
                                // loading view.
                                notifyItemChanged(getItemCount() - 1);
                            });
                        }
                    }
                }
            }
        });
    }

    public void loadMoreComplete(boolean hasMore) {
        // hasMore is only ever cleared here. Passing true does not restore it after an earlier
        // false.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isLoadingMore = false;
            if (!hasMore)
                this.hasMore = false;
            notifyItemChanged(getItemCount() - 1);
        }, 100);
    }

    /**
     * Same as the two-argument form, except that isShowFooter chooses noneMsg over the default
     * no-more text. The last row is notified as changed.
     */
    public void loadMoreComplete(boolean hasMore, boolean isShowFooter, String noneMsg) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isLoadingMore = false;
            if (!hasMore)
                this.hasMore = false;
            // Both values persist and are used by every later footer bind until the next call to
            // this overload.
            isSetNoMoreView = isShowFooter;
            noneMsg_ = noneMsg;
            notifyItemChanged(getItemCount() - 1);
        }, 100);
    }

    public abstract VH onCreatePlainViewHolder(ViewGroup parent, int position);

    public abstract void onBindPlainViewHolder(VH holder, int index);

    public abstract int getPlainItemCount();

    @Override public final int getItemCount() {
        int itemCount = getPlainItemCount();
        if (onLoadMoreAction != null) itemCount++;
        return itemCount;
    }

    @SuppressWarnings("unchecked")
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The footer layout is inflated with attachToRoot false, because RecyclerView attaches the
        // row itself.
        return viewType == TYPE_LOAD_MORE
                ? new LoadStatusViewHolder(inflater.inflate(loadStatusLayout, parent, false), loadingViewId, noMoreViewId)
                : onCreatePlainViewHolder(parent, viewType);
    }

    /**
     * The default puts every plain row in view type 0. Overrides must avoid TYPE_LOAD_MORE.
     */
    public int getPlainItemViewType(int position) {
        return 0;
    }

    @Override public final int getItemViewType(int position) {
        // Only when load-more is enabled is the last position the footer. Otherwise every position
        // is a plain row.
        return onLoadMoreAction != null && position == getItemCount() - 1 ? TYPE_LOAD_MORE : getPlainItemViewType(position);
    }

    @SuppressWarnings({"Unchecked", "All"})
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer shows one of three states: loading while hasMore and isLoadingMore are both
        // true, hidden when more data is expected but none is loading, and the no-more text once
        // hasMore is false.
        if (onLoadMoreAction != null && holder instanceof LoadStatusViewHolder) {
            LoadStatusViewHolder loadStatusViewHolder = (LoadStatusViewHolder) holder;
            if (hasMore) {
                if (isLoadingMore)
                    loadStatusViewHolder.toggleLoading();
                else
                    loadStatusViewHolder.toggleHidden();
            } else {
                loadStatusViewHolder.toggleNoMore();
                if(isSetNoMoreView){
                    loadStatusViewHolder.setTvNoMoreView(noneMsg_);
                }else{
                    loadStatusViewHolder.setTvNoMoreView("知识无止境，但我有底线");
                }
            }
        } else
            onBindPlainViewHolder((VH) holder, position);
    }
}
