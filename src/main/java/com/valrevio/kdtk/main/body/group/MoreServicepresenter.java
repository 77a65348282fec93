/*
 * Each request method subscribes to a GroupApi observable and hands success data to the matching
 * View callback. Errors go to the view's showToast. Every subscription is passed to
 * BasePresenter.addSubscription. Callbacks reach the activity only through getView().
 */
package com.valrevio.kdtk.main.body.group;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.model.WritingTreasure;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MoreServicepresenter extends BasePresenter<MoreServiceContract.View>
        implements MoreServiceContract.Presenter{

    /**
     * Each field keeps only the latest subscription for its request. A repeated call overwrites
     * the field, but every subscription is still handed to addSubscription.
     */
    private Subscription subsQuit;
    private Subscription subsGroup;
    private Subscription subsCookie;

    @Override
    public void requestQuitGroup(int group_id) {
        // The subscription is made on the Android main thread, and both callbacks call straight
        // into the view.
        subsQuit = GroupApi.loginOutGroup(group_id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String data) {
                        getView().quitGroup(data);
                    }
                });
        addSubscription(subsQuit);
    }

    @Override
    public void requestGroupMember(int group_id) {
        // Sends the fixed arguments 1 and 200 along with the group id. The view caches exactly
        // what this single call returns.
        subsGroup = GroupApi.getMember(1,200,group_id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Member>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Member> data) {
                        getView().updateShow(data);
                    }
                });
        addSubscription(subsGroup);
    }

    @Override
    public void requestCookies() {
       // Takes no group id, which is why onCreate can issue it even when no group is saved.
       subsCookie = GroupApi.getWritingCookie()
               .subscribeOn(AndroidSchedulers.mainThread())
               .subscribe(new ApiSubscriber<WritingTreasure>() {
                   @Override
                   protected void error(String msg, Throwable e) {
                    getView().showToast(msg);
                   }

                   @Override
                   protected void success(WritingTreasure data) {
                      // The view stores the url, key and value for the writing-treasure row.
                      getView().updateWriteTreasure(data);
                   }
               });
       addSubscription(subsCookie);
    }
}
