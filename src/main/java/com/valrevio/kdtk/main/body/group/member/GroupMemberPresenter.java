/*
 * Loads a group's members in pages of 20 and collects them in memberList, which it hands to the
 * view. A refresh cancels any running request and starts again at page 1. A load-more is dropped
 * while a request is still running, otherwise it moves to the next page, and it steps back on
 * failure so the same page is asked for again.
 */
package com.valrevio.kdtk.main.body.group.member;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupMemberPresenter extends BasePresenter<GroupMemberContract.View> implements GroupMemberContract.Presenter {
    private Subscription subsMember;
    private int page = 1;

    List<Member> memberList = new ArrayList<>();

    @Override
    public void requestMember(final boolean isRefresh, int groupId) {
        GroupMemberContract.View view = getView();
        if (view != null) {
            // A user who is not logged in is sent to login and no request is made.
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(view);
                return;
            }
        } else {
            // With no view attached there is nobody to show results to, so nothing is requested.
            return;
        }
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subsMember)) {
                subsMember.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subsMember)) {
                // Dropping this call stops the same next page from being fetched twice while one
                // request is still running.
                return;
            }
            page++;
        }
        subsMember = GroupApi.getMember(page, 20, groupId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Member>>() {
                    @Override
                    protected void error(String msg, Throwable th) {
                        if (!isRefresh) {
                            // For example, if page 3 fails, page goes back to 2, so the next
                            // load-more asks for page 3 again.
                            page--;
                        }
                        getView().updaterRequestFail(isRefresh, msg);

                    }

                    @Override
                    protected void success(List<Member> data) {
                        if (isRefresh) {
                            // Clearing first makes a refresh replace the list instead of adding to
                            // it.
                            memberList.clear();
                        }
                        memberList.addAll(data);
                        // data.size() is the number of rows added, which the view uses to work out
                        // where they were inserted.
                        getView().updateMember(isRefresh, memberList, data.size());
                    }
                });
        addSubscription(subsMember);

    }
}
