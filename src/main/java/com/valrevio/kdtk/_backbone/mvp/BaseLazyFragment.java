package com.valrevio.kdtk._backbone.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment base for pages that load when first seen (ViewPager pages). finishCreateView runs once
 * the view exists; subclasses set isPrepared there and call lazyLoad, which loads when prepared
 * and, for isLazyLoad() pages, visible. Becoming visible calls lazyLoad again.
 */
public abstract class BaseLazyFragment<P extends BaseContract.Presenter> extends BaseFragment<P> {

    /**
     * Whether the page is visible to the user: the user-visible hint a ViewPager adapter sets
     * (true outside a pager).
     */
    protected boolean isVisible;
    /**
     * Set by subclasses once their views are ready for lazyLoad.
     */
    protected boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isVisible = getUserVisibleHint();
        finishCreateView(savedInstanceState);
    }

    protected void finishCreateView(Bundle state) {
    }

    /**
     * Whether lazyLoad should wait until the page is visible.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    protected void lazyLoad() {
    }
}
