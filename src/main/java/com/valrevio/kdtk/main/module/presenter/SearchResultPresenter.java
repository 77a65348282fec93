/*
 * Stores the keyword it is initialised with and pushes it to the view when one is attached;
 * nothing else in the class reads the stored keyword.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.SearchResultContract;

/**
 * 类描述：课程搜索页
 */

public final class SearchResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    private String keyword;

    @Override
    public void init(String keyword) {
        this.keyword = keyword;

        if (isViewAttached()) {
            getView().updateKeyword(keyword);
        }
    }

}
