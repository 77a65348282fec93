package com.valrevio.kdtk.main.body.group.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.ConcentrateGorupEvent;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 描述：班组集中营presenter：幻灯片、班组列表（分页）、加入免费班组，并监听集中营刷新事件
 */
public class ConcentrateGroupFragmentPresenter extends BasePresenter<ConcentrateGroupFragmentContract.View>
        implements ConcentrateGroupFragmentContract.Presenter {

    private Subscription subsAds;
    private Subscription subsGroup;
    private Subscription subsJionGroup;
    private Subscription subsEvent;
    /**
     * Page size, the count below which the fragment stops loading more.
     */
    private static final int PAGE_SIZE = 200;
    /**
     * 1-based page index. It is reset on refresh and advanced before each load-more request.
     */
    private int page = 1;
    /**
     * Holds every loaded page in order. The same list is handed to the view on each success, and
     * the fragment's adapter keeps it.
     */
    private final List<GroupChat> groupChatLists = new ArrayList<>();

    @Override
    public void requestTopBinner() {
        if (RxUtils.checkSubscribing(subsAds)) {
            subsAds.unsubscribe();
        }
        subsAds = GroupApi.getCourseSliderAds().subscribe(new ApiSubscriber<List<Advertisement>>() {
            @Override
            protected void error(String msg, Throwable e) {
                // The banner just stays empty; the group list request reports the failure.
            }

            @Override
            protected void success(List<Advertisement> data) {
                getView().updateSliderAds(data);
            }
        });
        addSubscription(subsAds);
    }

    /**
     * type is the group name filter; the fragment passes "" for all groups.
     */
    @Override
    public void requestConcentrateGroup(boolean clear, String type) {
        if (clear) {
            // A refresh cancels any request still running so an old page cannot land after it.
            if (RxUtils.checkSubscribing(subsGroup)) {
                subsGroup.unsubscribe();
            }
        } else {
            // A load-more is dropped while a request is running, so the page is not advanced
            // twice for one fetch.
            if (RxUtils.checkSubscribing(subsGroup)) return;
            page++;
        }
        subsGroup = GroupApi.getConcentrateGroup(clear ? 1 : page, PAGE_SIZE, type).subscribe(new ApiSubscriber<List<GroupChat>>() {
            @Override
            protected void error(String msg, Throwable e) {
                if (!clear) {
                    // The failed page is asked for again by the next load-more.
                    page--;
                }
                getView().updaterRequestFail(clear, msg);
            }

            @Override
            protected void success(List<GroupChat> data) {
                if (clear) {
                    page = 1;
                    groupChatLists.clear();
                }
                groupChatLists.addAll(data);
                getView().updateGroupLists(clear, groupChatLists, data.size());
            }
        });
        addSubscription(subsGroup);
    }

    /**
     * Joining needs a signed-in user; otherwise the login screen opens and nothing is sent.
     */
    @Override
    public void jionGroup(long id) {
        if (!UserLoginComponent.isLoggedIn(getActivity())) {
            UserLoginComponent.gotoLoginView(getView());
            return;
        }
        subsJionGroup = GroupApi.jionGroup(id).subscribe(new ApiSubscriber<String>() {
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

    /**
     * Called on every resume; an earlier listener is dropped first so each event is handled once.
     */
    @Override
    public void listenEvent() {
        if (RxUtils.checkSubscribing(subsEvent)) {
            subsEvent.unsubscribe();
        }
        subsEvent = RxBus.getDefault()
                .toObservable(ConcentrateGorupEvent.class)
                .subscribe(new RxBusSubscriber<ConcentrateGorupEvent>() {
                    @Override
                    protected void onEvent(ConcentrateGorupEvent event) {
                        getView().updateEvent(event);
                    }
                });
        addSubscription(subsEvent);
    }

    @Override
    public void stopListetenEvent() {
        if (subsEvent != null) {
            subsEvent.unsubscribe();
        }
    }
}
