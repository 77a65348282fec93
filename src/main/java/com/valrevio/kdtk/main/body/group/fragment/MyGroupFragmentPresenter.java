/*
 * Holds the joined-group list for MyGroupFragment and manages two subscriptions: one for the
 * current list request and one for MyGroupEvent on the RxBus. requestMyGroupList checks sign-in
 * first, then fetches through GroupApi and copies the result into groupChatLists. That is the one
 * list object the view and its adapter also hold, so a tapped position indexes exactly the rows on
 * screen. groupClicked checks the position against that list before saving the group and asking
 * the view to navigate.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 描述：我的班组presenter：加入的班组列表，进入班组时保存班组信息，并监听MyGroupEvent刷新
 */
public class MyGroupFragmentPresenter extends BasePresenter<MyGroupFragmentContract.View>
        implements MyGroupFragmentContract.Presenter {

    private Subscription subsMyGroup;
    private Subscription subsEvent;
    /**
     * It is final and refilled in place rather than replaced, so the reference handed to the
     * adapter stays the one that is shown.
     */
    private final List<GroupChat> groupChatLists = new ArrayList<>();

    @Override
    public void requestMyGroupList() {
        // When signed out no request is made, and the list already held is left untouched.
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            getView().showLoginNeeded();
            return;
        }
        // A new request replaces one still running, so only the newest list reaches the view.
        if (RxUtils.checkSubscribing(subsMyGroup)) {
            subsMyGroup.unsubscribe();
        }
        subsMyGroup = GroupApi.getMyGroupList().subscribe(new ApiSubscriber<List<GroupChat>>() {
            @Override
            protected void error(String msg, Throwable e) {
                // On failure groupChatLists keeps its previous contents, which matches the rows
                // the view keeps showing.
                getView().updateMyGroupListFail(msg);
            }

            @Override
            protected void success(List<GroupChat> data) {
                // It is replaced in place: three old groups followed by a server answer of two
                // leave two rows, which the adapter shows after the view notifies it.
                groupChatLists.clear();
                groupChatLists.addAll(data);
                getView().updateMyGroupList(groupChatLists);
            }
        });
        addSubscription(subsMyGroup);
    }

    /**
     * Stores the tapped group in GroupInfoPref, which the chat, more-service, member, file and
     * article screens read, then lets the view open the chat.
     */
    @Override
    public void groupClicked(int position) {
        // A position that fails ValueUtils.checkListItemExistAndNotNull does nothing: nothing is
        // stored and no screen opens.
        if (ValueUtils.checkListItemExistAndNotNull(groupChatLists, position)) {
            GroupChat groupChat = groupChatLists.get(position);
            GroupInfoPref.set(getActivity(), groupChat);
            getView().gotoConversation(groupChat);
        }
    }

    /**
     * Called on every resume; an earlier listener is dropped first so each event is handled once.
     */
    @Override
    public void listenEvent() {
        if (RxUtils.checkSubscribing(subsEvent)) {
            subsEvent.unsubscribe();
        }
        subsEvent = RxBus.getDefault()
                .toObservable(MyGroupEvent.class)
                .subscribe(new RxBusSubscriber<MyGroupEvent>() {
                    @Override
                    protected void onEvent(MyGroupEvent event) {
                        // The event is forwarded unchanged; the view responds by calling
                        // requestMyGroupList again.
                        getView().updateEvent(event);
                    }
                });
        addSubscription(subsEvent);
    }

    @Override
    public void stopListenEvent() {
        // The null check covers a stop without any earlier listenEvent; unsubscribing an already
        // ended subscription has no effect in Rx.
        if (subsEvent != null) {
            subsEvent.unsubscribe();
        }
    }
}
