/*
 * Runs group searches and joins for the view through GroupApi, and searches require a logged-in
 * user. It keeps the current page number and one list that gathers every loaded page, and a
 * successful fresh search resets both. Each success hands the view the whole list plus the count
 * just added. One search subscription is tracked, so a refresh can cancel it and a load-more is
 * skipped while it runs.
 */
package com.valrevio.kdtk.main.body.group;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：群组presenter
 */
public class SearchGroupPresenter extends BasePresenter<SearchGroupContract.View> implements SearchGroupContract.Presenter {

    private Subscription subscriptionGroup;
    private Subscription subsJionGroup;
    int page = 1;
    List<GroupChat> collectSubjectPointLists = new ArrayList<>();

    @Override
    public void requestSearchGroup(boolean isRefresh,String str) {
        SearchGroupContract.View v = getView();
        if (v != null){
            // Without a login no request is made and the view is sent to the login screen, leaving
            // page and list unchanged.
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                // A refresh cancels any search still running and restarts at page 1. A load-more
                // is dropped while a search is running, so two searches never overlap, and
                // otherwise it advances the page.
                if (isRefresh) {
                    if (RxUtils.checkSubscribing(subscriptionGroup)) {
                        subscriptionGroup.unsubscribe();
                    }
                    page = 1;
                } else {
                    if(RxUtils.checkSubscribing(subscriptionGroup)) return;
                    page++;
                }
                subscriptionGroup = GroupApi.getConcentrateGroup(page,20,str).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<GroupChat>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Undoes the page advance so the next load-more asks for the same page
                        // again. For example, a failure on page 3 leaves page at 2.
                        if (!isRefresh) {
                            page--;
                        }
                        if (isViewAttached()){
                            getView().updateFail(isRefresh,msg);
                        }
                    }

                    @Override
                    protected void success(List<GroupChat> data) {
                        // The list is emptied only here, on success, so a failed refresh keeps the
                        // earlier pages in the list.
                        if (isRefresh){
                            collectSubjectPointLists.clear();
                        }
                        collectSubjectPointLists.addAll(data);
                        getView().uodateGroupData(isRefresh,collectSubjectPointLists,data.size());
                    }
                });
                addSubscription(subscriptionGroup);
            }
        }

    }

    @Override
    public void jionGroup(long groupId) {
        // Join requests are not tracked against each other: each call starts a new request, and
        // its result goes to updateJionGroup or to a toast.
        subsJionGroup = GroupApi.jionGroup(groupId).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void error(String msg, Throwable e) {
                getView().showToast(msg);
            }

            @Override
            protected void success(String data) {
                getView().updateJionGroup(data);
            }
        });
        addSubscription(subsJionGroup);
    }
}
