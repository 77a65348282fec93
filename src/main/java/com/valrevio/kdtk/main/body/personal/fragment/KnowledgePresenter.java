/*
 * Loads the user's collected knowledge points page by page, deletes the chosen ones, and forwards
 * collect-edit bus events to the view. Pages build up in collectSubjectPointLists, which is handed
 * whole to the view on every success, so view and presenter work on one list. The page counter and
 * the in-flight subscription decide whether a call refreshes from page 1 or fetches the next page.
 * Each request shows the view's loading indicator when it is subscribed and hides it when the
 * request ends.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.CollectPoint;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class KnowledgePresenter extends BasePresenter<KnowledgeContract.View> implements KnowledgeContract.Presneter {

    private Subscription rxBusSubs;
    private Subscription subsKnowledge;
    /**
     * The page last requested; set to 1 by a refresh and raised before each next-page request.
     */
    int page = 1;
    private Subscription deleteSubs;
    /**
     * All rows loaded since the last refresh; the view removes deleted rows from this same list.
     */
    List<CollectPoint> collectSubjectPointLists = new ArrayList<>();
    @Override
    public void listenEvent() {
        // Drops an earlier bus subscription, so resuming twice still leaves one listener.
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }
        rxBusSubs = RxBus.getDefault().toObservable(CollectEditEvent.class).subscribe(new RxBusSubscriber<CollectEditEvent>() {
            @Override
            protected void onEvent(CollectEditEvent orderPayEvent) {
                // isEdit "1" enters edit mode and "2" leaves it; any other value is ignored.
                if(orderPayEvent.getIsEdit().equals("1")){
                    getView().showDelete(orderPayEvent);
                }else if (orderPayEvent.getIsEdit().equals("2")){
                    getView().hidDelete(orderPayEvent);
                }
            }
        });
        this.addSubscription(rxBusSubs);
    }

    @Override
    public void stopListenEvent() {
        rxBusSubs.unsubscribe();
    }

    @Override
    public void requestCollectKnowledge(final boolean isRefresh) {
        KnowledgeContract.View v = getView();
        if (v != null) {
            // Without a login the view is sent to the login screen and nothing is requested.
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                if (isRefresh) {
                    // A refresh cancels any page still loading and starts again at page 1.
                    if (RxUtils.checkSubscribing(subsKnowledge)) {
                        subsKnowledge.unsubscribe();
                    }
                    page = 1;
                } else {
                    // A next-page call is dropped while another request is running, so two pages
                    // are not requested at once.
                    if (RxUtils.checkSubscribing(subsKnowledge)) {
                        return;
                    }
                    page++;
                }
                // Requests the current page with 20 rows per page; the view compares against this
                // same size to decide whether more pages remain.
                subsKnowledge =  UserApi.getCollectKnowledge(2,page,20)
                        .doOnSubscribe(() -> getView().showLoadingView())
                        .doOnTerminate(() -> getView().hideLoadingView(false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<CollectPoint>>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                // Failures reach the view only while it is attached.
                                if (isViewAttached()) {
                                    getView().updateCollectFail(isRefresh, msg);
                                }
                            }
                            @Override
                            protected void success(List<CollectPoint> data) {
                                if(isRefresh){
                                    // A refresh replaces the accumulated rows and a next page is
                                    // appended to them; data.size() tells the view how many rows
                                    // are new.
                                    collectSubjectPointLists.clear();
                                }
                                collectSubjectPointLists.addAll(data);
                                getView().updateCollectSubject(isRefresh,collectSubjectPointLists,data.size());

                            }
                        });




                addSubscription(subsKnowledge);
            }
        }

    }

    @Override
    public void deleteCollectKnowledge(String channelIds) {
        // channelIds is the comma-joined id string built by the view.
        deleteSubs= UserApi.deleteCollect(channelIds)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object >() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Errors only show a toast. The view removes the rows only in deleteSucc,
                        // so they stay shown.
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().deleteSucc();
                    }
                });

        addSubscription(deleteSubs);
    }
}
